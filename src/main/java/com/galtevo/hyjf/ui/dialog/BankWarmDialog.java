/*
 * Explanation dialog preset with the card-binding reminder title and text; the caller chooses only
 * the theme.
 */
package com.galtevo.hyjf.ui.dialog;

import android.content.Context;

/**
 * 绑卡温馨提示
 */
public class BankWarmDialog extends CustomDialogQuotaDescription {

    public BankWarmDialog(Context context, int themeResId) {
        super(context, themeResId, "请绑定本人名下的储蓄卡，该卡将用于借款到账及到期还款，请确保卡片状态正常。", "温馨提示");
    }
}
