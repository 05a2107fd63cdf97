/*
 * Holds app-wide mutable state as public static fields that any class can read and write directly,
 * with no methods, getters or locking. HTTP's request methods reload api_token and userToken from
 * the cached login response before each call and send api_token as a header. A value set here by
 * hand therefore lasts only until the next request finds that cache entry. String fields start as
 * "" rather than null, but the two list fields start as null. The final string constants fix
 * absolute storage paths under /sdcard/BloodSource.
 */
package com.norsaren.apple.bloodline.net;

import android.annotation.SuppressLint;

import com.norsaren.apple.bloodline.bean.BeanFnearby;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;

import java.util.List;

/**
 * Description:    App传值类
 */

public class AppValue
{
    public static String ShareID = "";//分享成功ID
    public static String ShareType = "";//分享类型
    public static String DownPage = "https://download.example/share/view/download";
    public static String WxAppId = "YOUR_WX_APP_ID";

    /**
     * The numbers 0, 1 and 2 pair by suffix with the strings NORMAL, THEME and FORWARD below. None
     * of these six fields is final, so any code can reassign one and break the pairing.
     */
    public static int TYPE_TWO_NUMBER= 1;//朋友圈类型行号
    public static int TYPE_THREE_NUMBER = 2;//高亮圈
    public static int TYPE_ONE_NUMBER = 0;
    public static String TYPE_ONE_NORMAL = "NORMAL";//行
    public static String TYPE_TWO_THEME = "THEME";//列
    public static String TYPE_THREE_FORWARD = "FORWARD";//美图


     public static String XiangCeId = "";//选择的这个相册id

    public static boolean IsEnble = true;//信誉管理是否禁用

    /**
     * isFree and feature are strings, unlike the boolean IsEnble. An empty string is their unset
     * state, so callers compare text rather than test a flag.
     */
    public static String isFree = "";//信誉管理是否禁用
    public static String feature = "";//信誉管理un手机号修改

    public static String Pay_OrderNo = "";//支付传值订单号

    public static String Price = "";//支付传值价格
    public static String appVersion = "";//版本号
    /**
     * Pay_Type starts at 1 and Pay_Ct_type at 0. Pay_repair holds its count as the string "0", so
     * it must be parsed before any arithmetic.
     */
    public static int Pay_Type = 1;//支付方式
    public static String Pay_Name = "xx";//支付项目名称
    public static int Pay_Ct_type = 0;//付款状态
    public static String Pay_repair = "0";//补缴数量
    public static String UsersuffixName = "";//家人后缀修改名字

    public static String UserXinG = "";//姓名
    /**
     * Has no initializer, so Java starts it at 0. SurnameSid and HappyItemSiz below behave the
     * same way.
     */
    public static int mSensorint;//传感器的状态

    public static boolean HasPwd = false;//有取消密码
    /**
     * Starts at -1, as finish, BjMap, XueQuan, imag_dmt and buildingType do, so a reader can tell
     * an untouched value apart from a real 0.
     */
    public static int Isok = -1;
    public static String LastTime = "";

    public static String UserNumber = "";//id号

    public static boolean RegionIS = true;

    public static boolean IsNationalcities = false;//是否国家 true

    public static int finish = -1;//信息完善TouristMode

    /**
     * Every HTTP request method replaces this whenever the login cache entry parses, then sends it
     * as the api-token header. With no cache entry it keeps its last value, which is "" until
     * something sets it.
     */
    public static String  api_token ="";//验证

    public static String UserAccID = "";
    public static String UserHerd = "";//图像
    public static int BjMap = -1;
    public static String LxrFyAccId = "";
    public static String TeamivAccId = "";
    public static String TeamivName = "";
    /**
     * These counts and this version are kept as strings, so "0" must be parsed before comparing.
     * localVersion and serverVersion below hold versions as ints instead.
     */
    public static String CemeteryQuantity = "0"; //累计祭扫服务数
    public static String NewNumber = "0";//最后版本号
    public static String GIFT_Name = "";//礼物名字
    public static String GIFT_ID = "";//礼物id
    public static String SumNewsletter = "";//账户

    /**
     * Both lists start as null, not empty, so readers must check for null before iterating.
     */
    public static List<BeanFnearby.DataBean> FJbgbean;//富翁背景
    public static List<BeanYzmLogin.DataBean.UserBean> Banerbean;//吉祥物

    public static String SiMCemeterySid = "";//网络坟墓id
    public static String SiMNumberId = "";//id
    public static int SmCemetery = 0;//0=网络坟墓(facebook) 1=家族风水宝地 2=新许愿

    public static int XueQuan = -1;//朋友圈 审边

    public static String JiaTCemeterySid = "";//家谱Sid
    public static String JiaTNumberId = "";//家谱

    public static String LocationProvinceID = "";//经纬度id
    public static String LocationCountryID = "";//经纬度id
    public static String LocationProvinceText = "";//当前地址省份
    public static String LocationCountryText = "";//当前地址国家
    public static String LocationDistrict = "";//当前报名地址县

    /**
     * An int, while the other Sid fields in this class are strings.
     */
    public static int SurnameSid;//姓氏Sid

    public static boolean ShareIs = true;//分享标题是否需要重新获取

    public static String PrefixName = "";

    public static int LikeTabType = 0;//朋友圈点击数

    public static String ancestralCountrySid = "";//祖籍国家Sid
    public static String ancestralProvinceSid = "";//祖籍省份Sid
    public static String ancestralSurnameSid = "";//祖籍姓名Sid
    public static String SurnameProvinceSid = "";//姓氏省份Sid
    public static String SurnameCountrySid = "";//姓氏国家Sid

    public static String UserProvince = "";//省份
    public static String UserCountry = "";//国家
    public static String UserSex = "";//性别
    public static String UserName = "";//昵称
    public static String UserPhone = "";//手机号码
    public static String Userbirthday = "";//生日
    public static String UserSign = "";//个性签名
    public static String UserWeb = "";//网址

    public static String UserCtLlXinG = "";//地域姓名
    public static String UserCtXqXinG = "";//地域姓名

    public static String UserCtLlProvince = "";//地域省
    public static String UserCtLlCountry = "";//地域国家

    public static String UserCtXqProvince = "";//寻亲省
    public static String UserCtXqCountry = "";//寻亲国家

    /**
     * The two scene Sid fields default to the string "0" rather than "", so an unset scene still
     * parses as a number.
     */
    public static String joyousSceneSid = "0";//喜事场景
    public static int joyousCircleType = 1 ;//喜事圈行号
    public static String joyousSceneTemplate = "";//喜事更多模板
    public static String joyousSurnameSid = "";//喜事姓氏Sid
    public static String joyousSurnameName = "";//喜事姓氏名字
    public static String joyousProvinceText = "";//喜事省文字
    public static String joyousCountryText = "";//喜事国家文字
    public static String regionSceneSid = "0";//地域场景
    public static String regionSceneText = "";//地域场景
    public static int HappyItemSiz;//喜事滑动哪个
    public static String joyousSceneName = "";//喜事场景名字
    public static String joyousSceneBtnTxt = "";//喜事场景按钮

    public static String HappyPraiseQuantity = "";//喜事点赞
    public static String HappyCommentQuantity = "";//喜事评论
    public static String HappyWantGoQuantity = "";//喜事想去
    public static String HappyGiftQuantity = "";//喜事礼物
    public static String HappyCityName = "";

    public static String FamilySum = "";//家庭总人数

    public static boolean isImagGif = false;//是否是gif

    public static int imag_dmt = -1;
    public static String tempImage = "";
    public static boolean TouristMode = false;//游客模式是否登录使用，第一次Splash进入TRUE，跳转到LoginActivity为FALSE


    public static boolean isToGo = false;
    public static boolean isPraise = false;
    public static boolean checkAll = false;
    public static boolean AddOrBool = true;//判断是添加家人还是修改家人信息
    /**
     * Directory paths end with "/" so a file name can be appended directly. For example, audioPath
     * + "a.amr" gives /sdcard/BloodSource/file/recordAudio/a.amr. userVidoPath has no trailing
     * slash, so a separator must be added before a file name.
     */
    public static final String HuanCunPath = "/sdcard/BloodSource/Huancun/";

    public static final String LOCATION = "put_location";//当前地址


    public static int buildingType = -1;//上传墓碑背景图状态，1上传，2完成
    /**
     * Each HTTP request method overwrites this together with api_token, taking both from the
     * cached login data.
     */
    public static String userToken = "";//用于上传墓碑背景图token
    /**
     * SuppressLint("SdCardPath") only silences the lint warning about the hard-coded /sdcard
     * prefix. HuanCunPath and setPath carry the same prefix without it.
     */
    @SuppressLint("SdCardPath")
    public static final String userVidoPath = "/sdcard/BloodSource/file/JCamera";//视频地址

    public static String fileName = "";//录音 保存声音地址
    public static String filePath = "";

    public static boolean isAudioPlay = false;//是否播放语音
    public static boolean isAudioPlayP2P = false;//是否播放语音

    @SuppressLint("SdCardPath")
    public static final String audioPath = "/sdcard/BloodSource/file/recordAudio/";//录音 保存地址

    public static String P2pText = "";

    public static boolean TitleIS = true;//用户同行人显示
    public static boolean IsThree = true;
    public static int audio = 3;//朋友圈 播放视频中，播放语音时不用播放，再播放语音时在播放

    /**
     * Unlike the directory constants, userHeadPath and userScreenshot name single files and are
     * not final, so they can be pointed elsewhere at run time.
     */
    @SuppressLint("SdCardPath")
    public static String userHeadPath = "/sdcard/BloodSource/file/user/head/photo.png";//切割本地

    @SuppressLint("SdCardPath")//图片 保存本地
    public static final String userXZImgPath = "/sdcard/BloodSource/";

    @SuppressLint("SdCardPath")//缓存图片存放地址
    public static final String userXIXPath = "/sdcard/BloodSource/file/Huancun/Image/";
    @SuppressLint("SdCardPath")
    public static final String userTeamPath = "/sdcard/BloodSource/file/Huancun/TeamImage/";

    public static final String setPath = "/sdcard/BloodSource/file/user/settings/";//设置标题默认按钮

    @SuppressLint("SdCardPath")
    public static final String userTempPath = "/sdcard/BloodSource/file/user/temp/";//临时相册

    @SuppressLint("SdCardPath")
    public static final String picturePath = "/sdcard/BloodSource/file/catPicture/";

    @SuppressLint("SdCardPath")
    public static String userScreenshot ="/sdcard/BloodSource/file/user/Screenshot/screen1shot.png";//屏幕截图

    public static int localVersion = 0;//本地版本号
    public static int serverVersion = 0;//最新版本号
    public static String versionUrl = "";//最新版本号地址

    public static boolean isFamliyAll = false;//家族自动分享相册
    public static String LocationProvince= "";//经纬度
    public static String PurviewMdId = "";//戚属相册默认查看多个

    public static boolean isBelong = false;//公告判断是戚属还是家族，true戚属

    public static boolean isTourist = false;//注册协议是否可以点击

    public static boolean isFamliy = true;//家族
    public static boolean isFamliyAll_team = false;//公告相册列表

    public static String RegId = "";//获取的Teamiv ACCID

    public static String AllotLine = "";

    public static boolean enableTeamManagerRevokeMsg = true;

}
