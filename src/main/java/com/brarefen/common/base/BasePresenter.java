package com.brarefen.common.base;

/**
 * Marker type of every presenter a base screen can hold.
 */
public interface BasePresenter {
}
