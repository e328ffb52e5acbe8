/*
 * Fragment base that gives subclasses a LocalBroadcastManager and two public flags for dialog and
 * gesture-password state; nothing here reads or writes the flags.
 */
package com.galtevo.hyjf.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BaseFragment extends Fragment {
    public LocalBroadcastManager broadcastManager;
    public boolean isShowedDialog;//是否正在显示弹窗
    public boolean isCancleSetPsw;//是否已取消设置手势密码

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // broadcastManager stays null until the fragment is attached.
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }
}
