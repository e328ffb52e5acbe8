package com.galtevo.hyjf;

/**
 * Holds the server paths as ApiAction constants, the host bases they are joined to, and the H5
 * page URLs. Each ApiAction gets a numeric id from the order in which these fields are
 * initialized.
 */
public class API {

    /**
     * A compile-time constant. Every isTest ternary below takes its second branch, so flipping it
     * switches only BASE_HOST_H5APP and BASE_HOST_PDF.
     */
    public static final boolean isTest = false;

    /**
     * Not derived from isTest. The hyjf.host setting, when given, replaces the production host.
     */
    public static final String BASE_HOST = System.getProperty("hyjf.host", "https://m2.lender.example"); // 生产环境

    /**
     * With isTest false this resolves to the same host as BASE_HOST, without the /accountManage
     * path.
     */
    public static final String BASE_HOST_H5APP = isTest ?
            "http://h5app.lender.example/accountManage" : System.getProperty("hyjf.host", "https://m2.lender.example");

    /**
     * With isTest false this resolves to the bare host, without the agreement download path the
     * test branch carries.
     */
    public static final String BASE_HOST_PDF = isTest ? "http://agreement.lender.example/service/onlineAgreementDown"
            : System.getProperty("hyjf.host", "https://m2.lender.example");

    /**
     * Both branches default to the same host; with isTest false the hyjf.host setting replaces it
     * here and in the h5 page URLs built from it below.
     */
    public static final String BASE_HOST_URL = isTest ? "https://m2.lender.example" : System.getProperty("hyjf.host", "https://m2.lender.example");

    /**
     * A fixed URL not built from any base host, so switching isTest or BASE_HOST_URL leaves it
     * unchanged.
     */
    public static final String supportBankCard = "http://m.lender.example/#/webView/bankInfoNo";

    //获取订单信息
    public static final ApiAction getOrder = new ApiAction("/biz/LoanApplication/selectCommodityMessage");

    //开房保存订单信息
    public static final ApiAction saveOrder = new ApiAction("/biz/LoanApplication/saveOrderSummaryDomain");

    //获取短信验证码
    public static final ApiAction getSmsCode = new ApiAction("/uc/verificationCode/smsCode");
    /**
     * The slide-captcha variant of getSmsCode, on a path of its own.
     */
    public static final ApiAction getSmsCode2 = new ApiAction("/uc/verificationCode/smsCodeBySlideCaptcha");

    /**
     * Picture captcha path, next to the SMS endpoints above.
     */
    public static final ApiAction getPicCode = new ApiAction("/uc/verificationCode/picCode");

    //验证短信验证码
    public static final ApiAction verifySmsCode = new ApiAction("/uc/verificationCode/smsCode");

    //用户注册
    public static final ApiAction register = new ApiAction("/uc/user");
    /**
     * Versioned path, kept alongside register so either one can be requested.
     */
    public static final ApiAction register2 = new ApiAction("/uc/user/v1.0");

    //用户登录
    public static final ApiAction login = new ApiAction("/uc/token");
    /**
     * Versioned path, kept alongside login.
     */
    public static final ApiAction login2 = new ApiAction("/uc/token/v1.0");

    //上传身份证正反面
    public static final ApiAction upLoad = new ApiAction("/uc/auth/upload");

    //用户身份证OCR识别
    public static final ApiAction idCardRecognize = new ApiAction("/uc/auth/recognize3");

    //实名认证
    public static final ApiAction realName = new ApiAction("/uc/auth/realName");

    //人脸识别获取结果
    public static final ApiAction faceVerify = new ApiAction("/uc/auth/faceVerify");

    //人脸识别3.X获取结果
    public static final ApiAction faceVerifyv3 = new ApiAction("/uc/auth/faceVerifyv3");

    //人脸识别第一步获取token
    public static final ApiAction faceBizToken = new ApiAction("/uc/auth/faceBizToken");

    //获取认证信息
    public static final ApiAction Auth = new ApiAction("/uc/auth");

    //获取首页提示需要授权的内容
    public static final ApiAction Auth1 = new ApiAction("/uc/auth");

    //设置修改 登录模式/图案密码
    public static final ApiAction Pattern = new ApiAction("/uc/user/pattern");

    //图案密码登录
    public static final ApiAction patternLogin = new ApiAction("/uc/token/pattern");
    /**
     * Versioned path, kept alongside patternLogin.
     */
    public static final ApiAction patternLogin2 = new ApiAction("/uc/token/pattern/v1.0");

    //获取登录模式
    public static final ApiAction userAuth = new ApiAction("/uc/user/auth");

    //验证用户名
    public static final ApiAction userForget = new ApiAction("/uc/user/forget");

    //修改登录密码
    public static final ApiAction modifyLoginPwd = new ApiAction("/uc/user/password");

    //快速预签约
    public static final ApiAction quickPreContract = new ApiAction("/uc/auth/quickPreContract");

    //认证银行卡预签约
    public static final ApiAction preContract = new ApiAction("/uc/auth/preContract");

    //确认认证银行卡(签约)
    public static final ApiAction contract = new ApiAction("/uc/auth/contract");

    //小额协议银行卡列表
    public static final ApiAction bankList = new ApiAction("/config/banks/list");

    //银行卡详细信息
    public static final ApiAction bankDetail = new ApiAction("/config/bank/info");

    //上传通讯录
    public static final ApiAction uploadContact = new ApiAction("/uc/user/profiles");

    //上传个人资料
    public static final ApiAction uploadPersonInfo = new ApiAction("/uc/user/personInfo");

    //获取个人资料
    public static final ApiAction getContact = new ApiAction("/uc/user/profiles");

    //设置支付密码 | 验证/修改支付密码
    public static final ApiAction setTraPwd = new ApiAction("/uc/user/tradePassword");

    //修改
    public static final ApiAction modTraPwd = new ApiAction("/uc/user/tradePassword");

    /**
     * Shares its path with setTraPwd and modTraPwd. Only the id tells these three constants apart.
     */
    public static final ApiAction verifyTraPwd = new ApiAction("/uc/user/tradePassword");

    //验证 (修改/重置支付密码)
    public static final ApiAction verifyCode = new ApiAction("/uc/user/tradePassword/forget");

    //重置
    public static final ApiAction verifyReSetTraPwd = new ApiAction("/uc/user/tradePassword/forget");

    //获取银行卡列表
    public static final ApiAction getBankCards = new ApiAction("/uc/user/bankCards");

    //预览借款合同
    public static final ApiAction previewContract = new ApiAction("/biz/contract/previewContract");
    /**
     * Same path as getPreviewCreditAcc further down, but a different id.
     */
    public static final ApiAction previewCreditAcc = new ApiAction("/uc/previewCreditAcc");

    //获取还款方式
    public static final ApiAction getRepaymentType = new ApiAction("/biz/repayment/getRepaymentType");

    //获取银行卡列表2
    public static final ApiAction getBankCards2 = new ApiAction("/uc/user/myBankCards");

    //设置默认银行卡
    public static final ApiAction setDefaultBankCard = new ApiAction("/uc/user/defaultCard");

    //获取芝麻信用H5加载URL
    public static final ApiAction getZmxyUrl = new ApiAction("/uc/zmxy");

    //获取贷款中心借款 item 信息
    public static final ApiAction getLoanBiz = new ApiAction("/biz/loan");

    //申请展期检测
    public static final ApiAction getRollOverConfirm = new ApiAction("/biz/rollOverApply/rollOverConfirm");

    //获取贷款中心借款 item 详情
    public static final ApiAction getLoanBizDetail = new ApiAction("/biz/loan");

    //获取借款额度、利率值
    public static final ApiAction getCredit = new ApiAction("/biz/credit");

    //确认借款信息到待借款
    public static final ApiAction postCredit = new ApiAction("/biz/credit");

    //借款期限
    public static final ApiAction loanTerm = new ApiAction("/config/key/借款期数");

    //二次借款开关
    public static final ApiAction loanTurnOn = new ApiAction("/config/key/借款金额开关");

    //制定还款计划
    public static final ApiAction repayPlan1 = new ApiAction("/biz/applyForm/repayPlan");
    /**
     * A different path from repayPlan1: this one is under /biz/loan rather than /biz/applyForm.
     */
    public static final ApiAction repayPlan2 = new ApiAction("/biz/loan/repayPlan");

    //借款申请
    public static final ApiAction loanApply = new ApiAction("/biz/applyForm");

    //还款申请(幸福+)
    public static final ApiAction repayApply = new ApiAction("/biz/advancePayForm");

    //借款合同
    public static final ApiAction loanContract = new ApiAction("/biz/contract");

    //还款记录
    public static final ApiAction repayRecord = new ApiAction("/biz/receive");

    //延期详情
    public static final ApiAction showDateDetails = new ApiAction("/biz/rollOverApply/getRollOverInfo");

    //版本更新
    public static final ApiAction updateVersion = new ApiAction("/op/version/check");

    //上传用户信息
    public static final ApiAction pushInfo = new ApiAction("/uc/auth/phoneInfo");

    //获取我的额度信息
    public static final ApiAction mainConfig = new ApiAction("/config/key/额度说明");

    //获取消息列表
    public static final ApiAction messageLists = new ApiAction("/op/message");

    //消息处理(已读)
    public static final ApiAction messageStatu = new ApiAction("/op/message");

    //立即还款(幸福+)
    public static final ApiAction repayMoney = new ApiAction("/biz/advancePayForm");

    //首页广告位
    public static final ApiAction homeConfig = new ApiAction("/config/key/内容管理");

    //上传头像
    public static final ApiAction uploadPhoto = new ApiAction("/uc/user/headPhoto");

    //获取头像及等级
    public static final ApiAction getPhoto = new ApiAction("/uc/user/headPhoto");

    //节日礼物
    public static final ApiAction getGift = new ApiAction("/op/gift/list");

    //反馈意见
    public static final ApiAction uploadSugesstion = new ApiAction("/op/suggestion");

    //芝麻/支付宝/网银认证文案
    public static final ApiAction zmxyKey = new ApiAction("/config/key/芝麻信用认证");
    /**
     * The last path segment is a config key name. Changing the text changes which key the server
     * is asked for.
     */
    public static final ApiAction phoneExplain = new ApiAction("/config/key/银行预留手机说明");

    /**
     * Config key lookup, like phoneExplain above.
     */
    public static final ApiAction welfareExplain = new ApiAction("/config/key/福利券说明");

    //我能借
    public static final ApiAction canLoan = new ApiAction("/biz/applyForm/canLoan");

    //是否有展期
    public static final ApiAction isHasShowDate = new ApiAction("/biz/rollOverApply/getUserRollOver");

    //获取是否有未读消息
    public static final ApiAction unRead = new ApiAction("/op/message/unread");

    //刷新综信接口
    public static final ApiAction selectZx = new ApiAction("/uc/user/zx");

    //接口-获取广告
    public static final ApiAction adverLoad = new ApiAction("/config/key/开屏广告");

    //是否显示更多链接
    public static final ApiAction getMoreUrl = new ApiAction("/ext/kn/home");

    //获取芝麻认证、学信认证、运营商认证、公积金认证等信息
    public static final ApiAction authItems = new ApiAction("/biz/certificate/items");

    //认证页面学信认证
    public static final ApiAction authXYK = new ApiAction("/biz/certificate/geeksApply");

    //认证页面获取认证URL
    public static final ApiAction getAuthUrl = new ApiAction("/biz/certificate");

    //获取用户标签
    public static final ApiAction getUserTags = new ApiAction("/uc/user/tags");

    //七天内首页获取还款信息
    public static final ApiAction getThisRepay = new ApiAction("/biz/advancePayForm");

    //七天内首页获取还款H5倍数
    public static final ApiAction getRepayH5 = new ApiAction("/biz/advancePayForm/activeUrl");

    //幸福+ 获取逾期账单
    public static final ApiAction getMonthBill = new ApiAction("/biz/loan/monthbill");


    /**
     * Same path as getZMStatu. The two constants differ only by id.
     */
    public static final ApiAction getYYSStatu = new ApiAction("/uc/auth/switch");
    /**
     * Same path as getYYSStatu, with the next id in sequence.
     */
    public static final ApiAction getZMStatu = new ApiAction("/uc/auth/switch");

    //个人征信
    public static final ApiAction getAuthStage = new ApiAction("/uc/authStage");

    //基础信息页面的基本信息认证
    public static final ApiAction getAuthAccStage = new ApiAction("/uc/authAccStage");

    //借款协议（预览使用）
    public static final ApiAction getPreviewCreditAcc = new ApiAction("/uc/previewCreditAcc");

    //实名认证信息填写
    public static final ApiAction getRealName4Write = new ApiAction("/uc/auth/realName4Write");


    //获取评估用户额度
    public static final ApiAction evaluateConfig = new ApiAction("/config/key/额度评估");

    //额度评估判断用户是否填写联系人信息
    public static final ApiAction creditEstimateAndIdno =new ApiAction("/uc/user/profiles/creditEstimateAndIdno");


    //申请评估额度时的规则引擎
    public static final ApiAction applyEstimateCredit =new ApiAction("/biz/credit/applyEstimateCredit");

    //评估时上传通讯录
    public static final ApiAction gxdUruleContacts =new ApiAction("/biz/credit/gxdUruleContacts");


    //获取政策引擎
    public static final ApiAction ApplyForPolicyEngine =new ApiAction("/biz/policyEngine/ApplyForPolicyEngine");

    //用户标签分类接口 0新用户 1激活用户 2 流失用户
    public static final ApiAction commitUserClassify =new ApiAction("/uc/user/tag");

    //获取银行卡绑定协议url
    public static final ApiAction getUrl =new ApiAction("/biz/bankAgreement/findUrLByBankName");

    //返回用户隐私协议相关参数
    public static final ApiAction getPrivacyPrAuth =new ApiAction("/uc/getPrivacyAuth");

    //同意隐私协议
    public static final ApiAction agreePrivacyUrl =new ApiAction("/uc/auth/agreedPrivacy");

    //同意征信/信托协议查询
    public static final ApiAction agreeCredit =new ApiAction("/uc/auth/agreedCredit");


    //申请注销
    public static final ApiAction cancellationUserUrl =new ApiAction("/uc/user/APP/cancellationUser");

    //判断用户是否存在借款和展期闭环
    public static final ApiAction judgeIsLoanBalanceUrl =new ApiAction("/uc/user/judgeIsLoanBalance");

    //获取验证码参数
    public static final ApiAction getSlideCaptchaUrl =new ApiAction("/uc/token/generateCaptcha");

    //校验验证码
    public static final ApiAction verifySlideCaptchaUrl =new ApiAction("/uc/token/validateCaptcha");

    // h5-下载页面
    public static final String uploadUrl = BASE_HOST_URL + "/hyxd/downloadPage/downloadPage.html";

    // h5-银行卡签约协议
    public static final String cardBindingAgreement = BASE_HOST_URL + "/hyxd/help/cardBindingAgreement.html";

    // h5-发薪贷协议
    public static final String payrollLoanAgreement = BASE_HOST_URL + "/hyxd/help/new/payrollLoanAgreement.html";

    // h5-产品介绍
    public static final String productionUrl = BASE_HOST_URL + "/hyxd/help/productIntroduction.html";

    // h5-申请指南
    public static final String applyGuide = BASE_HOST_URL + "/hyxd/help/applicationGuide.html";

    // h5-活动中心
    public static final String activityCenter = BASE_HOST_URL + "/hyxd/appActivity/area.html";

    // h5-个人信用报告授权书
    public static final String personalCredit = BASE_HOST_URL + "/hyxd/help/new/personalCredit.html";

    // h5-用户注册及隐私协议
    public static final String registerAgreement = BASE_HOST_URL + "/hyxd/help/new/registerAgreement.html";

    // h5-用户 隐私协议
    public static final String privacyAgreement = BASE_HOST_URL + "/#/onlineBorrow/privacyAgreement";

    // h5-使用帮助
    public static final String helpUrl = BASE_HOST_URL + "/hyxd/help/apphelp.html";

    //ApiAction
    public static final class ApiAction {

        /**
         * Package-private, so only classes in com.galtevo.hyjf can create actions. Every new
         * instance takes the next id.
         */
        ApiAction(String allName) {
            // id has already been assigned by the time this runs, because instance field
            // initializers run before the constructor body.
            this.allName = allName;
        }

        /**
         * Ids follow construction order. getOrder gets 1, saveOrder 2, and so on. Inserting or
         * moving a constant above another shifts the ids of every action after it.
         */
        public int id = ++index;
        /**
         * A path relative to a host base, not a full URL. It is public and not final, so it can be
         * reassigned after construction.
         */
        public String allName;
        /**
         * Starts at 0, so the first id handed out is 1.
         */
        private static int index = 0;

    }
    /**
     * 测试环境
     */
    public static String testUrl = "http://test.lender.example";

    //测试环境及生产环境生产地址
    public static String proUrl = "https://m2.lender.example";

}
