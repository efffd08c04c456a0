/*
 * Stand-in for the ad SDK's page positions (see CoreManager).
 */
package com.brarefen.basecore;

public enum PagePosition {
    PAGE_ONE, PAGE_TWO, PAGE_MY
}
