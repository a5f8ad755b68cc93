/*
 * A DialogFragment offering the day's red packet. Taking it calls ShareHelper's shared instance to
 * open the red packet with the hosting activity and 0, while close only dismisses the dialog. show
 * attaches it under a fixed tag.
 */
package com.nordenex.quwensdk.ui.frg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.nordenex.quwensdk.ShareHelper;

/**
 * The red packet offer; taking it opens the red-packet page.
 */
public class RedPackageFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle("红包").setMessage("今日红包已到，快来领取！")
                .setPositiveButton("领取", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareHelper.getInstance().openRedPacket(getActivity(), 0);
                    }
                })
                .setNegativeButton("关闭", null).create();
    }

    public void show(FragmentManager manager) {
        show(manager, "RedPackageFragment");
    }
}
