/*
 * Builds a LastSessionInfoBean whose first value is a fixed digit prefix joined to the fragment's
 * current issueSeed, with "11111" for each remaining value. It puts the bean in a Bundle under
 * "result" and sends it, with what set to 67, to BaseActivity's shared openResultHandler.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.os.Bundle;
import android.os.Message;

import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.bean.LastSessionInfoBean;

class OpenResultRunnable implements Runnable {
    final ResultFragment resultFragment;

    OpenResultRunnable(ResultFragment resultFragment) {
        this.resultFragment = resultFragment;
    }

    @Override
    public void run() {
        LastSessionInfoBean tempBean = new LastSessionInfoBean("201706160"+resultFragment.issueSeed, "11111", "11111", "11111", "11111");
        Message msg = new Message();
        msg.what = 67;
        Bundle bundle = new Bundle();
        bundle.putSerializable("result",tempBean);
        msg.obj=bundle;
        BaseActivity.openResultHandler.sendMessage(msg);
    }
}
