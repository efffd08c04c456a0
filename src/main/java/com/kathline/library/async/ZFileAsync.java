package com.kathline.library.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.kathline.library.content.ZFileBean;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 功能：异步任务
 */
public class ZFileAsync {

    /**
     * Held softly so this task does not keep the context alive; getContext may return null.
     */
    private SoftReference<Context> context;

    private CallBack block;

    private ZFileAsyncHandler handler;

    public ZFileAsync(Context context, CallBack block) {
        this.context = new SoftReference<>(context);
        this.block = block;
    }

    protected Context getContext() {
        return context.get();
    }

    protected void onPreExecute() {}

    /**
     * Runs on a background thread. A null result is ignored by the handler, so the callback never
     * fires.
     */
    protected List<ZFileBean> doingWork(String [] fileTypes) {
        // 在子线程里面进行耗时操作
        return null;
    }

    /**
     * Runs on the handler's thread. It clears pending messages and drops the handler, so the next
     * start creates a new one; a result from an earlier start that is still running is dropped.
     */
    private void onPostExecute(List<ZFileBean> result) {
        handler.removeMessages(20);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        block.invoke(result);
        onPostExecute();
    }

    protected void onPostExecute() {}

    public void start(String [] fileTypes) {
        // The handler is created on the calling thread, which therefore needs a Looper; results
        // are delivered on that thread.
        if (handler == null) {
            handler = new ZFileAsyncHandler(this);
        }
        onPreExecute();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ZFileBean> list = doingWork(fileTypes);
                Message message = Message.obtain();
                // 20 matches the code removed in onPostExecute.
                message.what = 20;
                message.obj = list;
                ZFileAsyncHandler current = handler;
                if (current != null) current.sendMessage(message);
            }
        }).start();
    }

    public interface CallBack {
        void invoke(List<ZFileBean> list);
    }

    static class ZFileAsyncHandler extends Handler {
        // Held strongly: often nothing else keeps the task alive until its result arrives.
        private final ZFileAsync owner;
        public ZFileAsyncHandler(ZFileAsync async) {
            owner = async;
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Null results are dropped, and exceptions from the callback
            // are swallowed.
            List<ZFileBean> list = (List<ZFileBean>) msg.obj;
            if (list != null) {
                try {
                    owner.onPostExecute(list);
                } catch (Exception e) {
                }
            }
        }

    }


}
