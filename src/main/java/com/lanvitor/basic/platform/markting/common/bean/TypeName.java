package com.lanvitor.basic.platform.markting.common.bean;

/**
 * 分享渠道类型 和 分享类型
 */
public class TypeName {
    /* 分享渠道类型 */
    //1、分享到微信个人渠道
    public static final String OPERATION_SCCMSWechatSession = "SCCMSWechatSession";
    //2、分享到微信朋友圈
    public static final String OPERATION_SCCMSWechatTimeline = "SCCMSWechatTimeline";
    //5、分享到抖音好友
    public static final String OPERATION_SCCDouYin = "SCCMTDouyinSession";
    //6；分享到抖音锁屏
    public static final String OPERATION_SCCDouYinLock = "SCCMTDouyinLockSession";
    //7、分享到快手好友
    public static final String OPERATION_SCCKuai = "SCCMTKwaiSession";
    //8；分享到快手锁屏
    public static final String OPERATION_SCCKuaiLock = "SCCMTKwaiLockSession";
    //9、分享到企微
    public static final String OPERATION_SCCWeWork = "SCCWeWorkThirdParty";
    //10、分享到抖音粉丝群
    public static final String OPERATION_SCCDouYinFollowersGroup = "SCCDouYinFollowersGroup";

    //获取分享二维码
    public static final String OPERATION_SCCMSPreview = "SCCMSPreview";
    //复制链接
    public static final String OPERATION_SCCMSCopyLink = "SCCMSCopyLink";
    //保存到本地
    public static final String OPERATION_SCCMSSaveAlbum = "SCCMSSaveToAlbum";
    //再次分享
    public static final String OPERATION_SCCMSSaveToShare = "SCCMSSaveToShare";


    /********************************************************************
     * 分享类型
     *********************************************************************/

    //1、海报：单个编辑类型的海报分享
    public static final String TYPE_SCCPoster = "SCCPoster";

    //2、多图海报
    public static final String TYPE_SCCMultiPicture = "SCCMultiPicture";

    //3、视频分享
    public static final String TYPE_SCCVideoShare = "SCCVideoShareVC";

    //4. VLog
    public static final String TYPE_SCCVlog = "SCCVlog";

    //5、通过链接的分享
    public static final String TYPE_SCCLink = "SCCLink";

    //6、车商城特色车分享
    public static final String TYPE_SCCSpecialCar = "SCCSpecialCar";

    //7、列表类型的分享
    public static final String TYPE_SCCList = "SCCList";



}
