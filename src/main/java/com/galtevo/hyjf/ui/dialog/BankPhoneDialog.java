/*
 * Explanation dialog preset with the reserved-phone title and text; the caller chooses only the
 * theme.
 */
package com.galtevo.hyjf.ui.dialog;

import android.content.Context;

/**
 * 银行预留手机号说明
 */
public class BankPhoneDialog extends CustomDialogQuotaDescription {

    public BankPhoneDialog(Context context, int themeResId) {
        super(context, themeResId, "银行预留手机号是您在办理该银行卡时所填写的手机号码。若您遗忘或已停用，请联系发卡银行客服处理。", "预留手机号说明");
    }
}
