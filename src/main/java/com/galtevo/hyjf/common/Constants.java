/*
 * Holds the app's shared constants: string keys for values saved in shared preferences or passed
 * between screens, integer screen and state types, product name strings, and the flow codes that
 * AuthManager.jumpNexStep switches on. Fields of an interface are implicitly public, static and
 * final, and each has a literal value, so each is a compile-time constant that can serve as a
 * switch case label.
 */
package com.galtevo.hyjf.common;

/**
 * 常量类
 */
public interface Constants {
    /////  reg state change  /////
    String MESSAGE_STATU_CHANGE = "message_status_change";

    String ERROR_TO_LOGIN = "error_to_login";
    String FORGET_IDCODE = "forget_idcode";
    String FORGET_MSGCODE = "forget_msgcode";
    String MESSAGE_DETAIL = "message_detail";
    String ORDER_NUMBER = "order_number";
    String AVAILLABLE_CREDIT = "availlable_credit";
    String TOTAL_PRINCIPAL = "total_principal";
    String TOTAL_INTERESTS = "total_interest";
    String TOTAL_FEE = "total_fee";
    String MY_REPAY_ID = "my_repay_id";
    String MY_REPAY_TYPE = "my_repay_type";
    String My_REPAY_MONEY = "my_repay_money";
    String MY_REPAY_URL = "my_repay_url";
    String NEW_LOGIN = "new_login";
    String OUT_LOGIN = "out_login";
    String LOGIN_SUCCESS = "login_success";
    String UPDATE_APP = "update_app";
    String USER_INVITE_CODE = "user_invite_code";
    String USER_MOBILE = "user_mobile";
    String IS_FACE_CHECK = "is_face_check";
    /**
     * The IS_* keys name boolean flags; AuthManager reads them with a default of false, so a key
     * never written counts as an unfinished step.
     */
    String IS_REALNAME = "is_realname";
    String IS_BANK_REAL = "is_bank_real";
    String IS_CONTACT_REAL = "is_contact_real";
    String IS_ZMXY_OK = "is_zmxy_ok";
    String IS_XYK_OK = "is_xyk_ok";
    String IS_YYS_OK = "is_yys_ok";
    String IS_GJJ_OK = "is_gjj_ok";
    String IS_ZXBG_OK = "is_zxbg_ok";
    String UPDATE_URL = "update_url";
    String UPDATE_FLAG = "update_flag";
    /**
     * Key under which the access token is stored; Session.getToken and AuthManager.gotoPdf both
     * read it.
     */
    String ACCESS_TOKEN = "access_token";
    String USER_ID = "user_id";
    String SOURCE_IN = "source_in";
    String REPAY_PLAN_LIST = "repay_plan_list";
    String MAIN_PRODUCT = "main_product";
    String SUB_PRODUCT = "sub_product";
    String APPLY_TAG = "apply_tag";
    String CLASSIFY = "key_classify";
    String TAG_CLASSIFY = "tag_classify";
    String DEFAULT_PRODUCT = "default_product";
    String DEFAULT_POS = "default_pos";
    String TAG_ID = "tag_id";
    String TAG_SHOW = "tag_show";
    String WELFARE_CANBE_USE = "welfare_canbe_use";
    String AUTH_FLAF = "auth_flag";
    String PHOTO_SHOW = "photo_show";
    String PHOTO_BASE64 = "photo_base64";
    String GESTURE_PSW = "gesture_psw";
    String IS_GESTURE_LOCK = "is_gersture_lock";
    String IS_SHOW_DATE = "is_show_date";
    String IS_SHOW_DATE_FACE_CHECK = "is_show_date_face_check";
    String IS_SHOW_DATE_CONFIRM = "is_show_date_confirm";
    String NOT_TO_TIP = "not_to_tip";

    String MY_PERIOD = "my_period";
    String BANDING_BANK_TYPE = "binding_bank_type";
    String IS_SET_TRADE_PWD = "is_set_trade_pwd";
    String LOAN_ID = "loan_id";
    String TYPE_RESULT = "type_result";
    String RECOGNITON_BANK_DETAIL = "recognition_bank_detail";


    /**
     * Each int group has its own numbering, so values repeat across groups: TYPE_LOGIN, TYPE_FRONT
     * and POINT_STATE_NORMAL are all 0, and they should only be compared within their own group.
     */
    int TYPE_LOGIN = 0;                 //       登录界面
    int TYPE_REGISTER = 1;              //注册界面

    int TYPE_FRONT = 0;                 //主页
    int TYPE_BACK = 1;                  //理财产品主页
    int TYPE_FORGET = 2;                //忘记密码
    int TYPE_FORGET_TRA = 3;            //忘记交易密码
    int TYPE_LOAN = 4;                  //贷款主页

    int POSITION_LOAN_NEW = 121;

    int POINT_STATE_NORMAL = 0;
    int POINT_STATE_SELECTED = 1;
    int POINT_STATE_WRONG = 2;

    String CHOICE_BANK_TYPE_ADD = "add";
    String CHOICE_BANK = "choice_bank";
    String KEY_CHOICE_BANK_TYPE = "choice_bank_type";
    String key_data = "key_data";

    String ZMD = "芝麻贷";
    String XYKD = "信用卡贷";

    String _SSGS = "上市公司";
    String _DKH = "大客户";
    String _WSQD = "外部商圈贷";
    String _HYSQD = "示例商圈贷";
    String _YZGXD = "优质工薪贷";
    String _FQBD = "分期呗工薪贷";
    String _VIPGXD = "VIP工薪贷";
    /**
     * AuthManager.getChannel compares a product type only against _ZMD and _XYKD, mapping them to
     * positions 1 and 2.
     */
    String _ZMD = "芝麻分极速贷";
    String _XYKD = "信用卡高额贷";
    String _HYGXD = "示例集团工薪贷";

    /**
     * Flow codes are matched by their string values, not their field names; for example,
     * code_ACC_00 holds CREDIT_ACC_00. Giving two codes that jumpNexStep uses the same value would
     * make its switch fail to compile as a duplicate case label.
     */
    String code_IDC_00 = "IDC_00",
            code_IDC_03 = "IDC_03",
            code_PI_00 = "PI_00",
            code_PI_03 = "PI_03",
            code_HI_00 = "HI_00",
            code_HI_03 = "HI_03",
            code_ACC_00 = "CREDIT_ACC_00",
            code_ACC_01 = "CREDIT_ACC_01",
            code_ACC_02 = "CREDIT_ACC_02",
            code_ACC_03 = "CREDIT_ACC_03",
            code_ACC_04 = "CREDIT_ACC_04",
            code_CC_01 = "CC_01",
            code_CC_02 = "CC_02",
            code_CC_03 = "CC_03",
            code_CC_00 = "CC_00";

    String code_PERSONINFO_00 = "PERSONINFO_00",
            code_PERSONINFO_03 = "PERSONINFO_03",
            code_BIGRULE_01 = "BIGRULE_01",
            code_BIGRULE_02 = "BIGRULE_02",
            code_BIGRULE_03 = "BIGRULE_03",
            code_YYS_00 = "YYS_00",
            code_YYSRULE_01 = "YYSRULE_01",
            code_YYSRULE_03 = "YYSRULE_03",
            code_YYS_01 = "YYS_01",
            code_YYS_02 = "YYS_02",
            code_YYS_03 = "YYS_03";

    String code_CA_00 = "CA_00",
            code_CA_03 = "CA_03",
            code_RISK_FIRST_02 = "RISK_FIRST_02",
            code_RISK_FIRST_03 = "RISK_FIRST_03",
            code_RISK_FINAL_02 = "RISK_FINAL_02",
            code_RISK_FINAL_03 = "RISK_FINAL_03";
}
