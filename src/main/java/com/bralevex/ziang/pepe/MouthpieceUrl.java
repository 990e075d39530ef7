/*
 * Holds the client's HTTP endpoint addresses as static strings. Each endpoint is built once by
 * appending a fixed path to one of two roots. The roots come from the system properties base_url
 * and base_video when the class is first initialized, with built-in defaults if a property is
 * unset. The endpoint fields are then concatenated in declaration order during that same
 * initialization. Changing a property or reassigning a root afterwards leaves the endpoint strings
 * already built untouched.
 */
package com.bralevex.ziang.pepe;

/**
 * Serves only as a namespace of static fields. It declares no methods, so an instance carries no
 * state of its own. No field is final, so none is a compile-time constant and every read sees the
 * current value. Any code may overwrite a field; if a root is overwritten, the endpoints derived
 * from it keep the old value.
 */
public class MouthpieceUrl {
    //在线预览文件
    public static String  look_file="http://ow365.cn/?i=YOUR_OW365_ID&furl=";

    //base域名
    public static String base_phone="13000000000";
    /**
     * System.getProperty returns the default when the property is unset, and it is read exactly
     * once, at class initialization. Every path below starts with a slash, so the root should not
     * end with one. With the default root, base_uploadimg becomes the root followed by
     * /pic/upload. A root ending in / would give a doubled slash in every endpoint.
     */
    public static String base_url=System.getProperty("base_url", "https://www.service.example/tyls");
    /**
     * A second root, read the same way with its own default host. In this class it feeds only the
     * video upload endpoint, base_playerupload. Setting the base_video property alone therefore
     * moves uploads without touching any other endpoint.
     */
    public static String base_video=System.getProperty("base_video", "https://back.service.example/tyls");

    /**
     * Must stay after base_url in the source, because Java rejects a forward reference by simple
     * name in a static field initializer. Every endpoint below depends on the same ordering, and
     * any new root has to be declared above its first use.
     */
    public static String base_uploadimg=base_url+"/pic/upload";

    /**
     * Profile update under the /member prefix, which is shared with the login, registration,
     * lookup and password endpoints, so a changed root moves them all together.
     */
    public static String base_memberchange=base_url+"/member/change";
    /**
     * Password login; the next field differs only in the last path segment, loginbyCode instead of
     * loginbyPwd.
     */
    public static String base_login=base_url+"/member/loginbyPwd";
    public static String base_loginbycode=base_url+"/member/loginbyCode";
    /**
     * Despite the field name, this resolves to the changePwd path. The endpoint that sends a
     * verification code is base_ucodesendcode, declared further down.
     */
    public static String base_sendmessage=base_url+"/member/changePwd";
    /**
     * Targets changePwd2, a different path from base_sendmessage that differs only in the trailing
     * 2, so the two fields are not interchangeable.
     */
    public static String base_findpassword=base_url+"/member/changePwd2";
    //banner和开屏图
    public static String base_loading_img=base_url+"/attest/creat";
    //消息中心全部消息
    public static String base_xxzxlistall=base_url+"/xxzx/listAll";
    //添加关注
    public static String base_attentioncreat=base_url+"/attention/creat";
    //关注取消
    public static String base_attentioncancle=base_url+"/attention/cancle";
    //关注删除
    public static String base_attentiondel=base_url+"/attention/del";
    //作品信息点赞1
    public static String base_squareclick=base_url+"/square/click";
    //作品信息点赞2
    public static String base_squareclick1=base_url+"/square/click1";
    //发送验证码
    public static String base_ucodesendcode=base_url+"/member/sendcode";
    //注册
    public static String base_memberregister=base_url+"/member/register";
    //广告列表
    public static String base_zhangetlist=base_url+"/zhan/getlist";
    //添加广告
    public static String base_zhancreat=base_url+"/zhan/creat";
    //删除广告
    public static String base_zhandel=base_url+"/zhan/del";
    //得到招聘列表
    public static String base_zhaopingetlist=base_url+"/zhaopin/getlist";
    //添加招聘信息
    public static String base_zhaopincreat=base_url+"/zhaopin/creat";
    //修改招聘信息
    public static String base_zhaopinchange=base_url+"/zhaopin/change";
    //获取招聘人员列表
    public static String base_zhaopingetmemberlist=base_url+"/zhaopin/getmemberlist";
    //得到作品列表
    public static String base_squaregetlist=base_url+"/square/getlist";
    //作品分类列表
    public static String base_homesortgetlist=base_url+"/homesort/getlist";
    //教学期刊列表
    public static String base_textgetlist=base_url+"/text/getlist";
    //发布作品
    public static String base_squarecreat=base_url+"/square/creat";
    //获取广告列表
    public static String base_adgetlist=base_url+"/ad/getlist";
    //获取某人的作品
    public static String base_squaregetmemberlist=base_url+"/square/getmemberlist";
    //根据id得到其他名字
    public static String base_memberfindother=base_url+"/member/findother";
    //用户举报
    public static String base_reportcreat=base_url+"/report/creat";
    //用户收藏
    public static String base_collectioncreat=base_url+"/collection/creat";
    //删除收藏
    public static String base_collectiondel=base_url+"/collection/del";
    //期刊点赞1
    public static String base_textclick=base_url+"/text/click";
    //期刊点赞2
    public static String base_textclick1=base_url+"/text/click1";
    //评论列表
    public static String base_commentgetlist=base_url+"/comment/getlist";
    //评论创建
    public static String base_commentcreat=base_url+"/comment/creat";
    //得到录音大赛列表
    public static String base_recordinggetlist=base_url+"/recording/getlist";
    //根据id获取信息
    public static String base_memberfind=base_url+"/member/find";
    //微信支付
    public static String base_wxToPay=base_url+"/pay/wxToPay";
    //支付宝支付接口
    public static String base_sendPayInterface=base_url+"/pay/payforali";
    //教案列表全部
    public static String base_jiaoangetlistall=base_url+"/jiaoan/getlistAll";
    //视频列表全部
    public static String base_videogetlist=base_url+"/video/getlist";
    //教案列表
    public static String base_jiaoangetlist=base_url+"/jiaoan/getlist";
    //视频列表部分权限
    public static String base_playergetplayerauth=base_url+"/player/getplayerauth";
    //收藏
    public static String base_awesomecreat=base_url+"/awesome/creat";
    //删除收藏
    public static String base_awesomedel=base_url+"/awesome/del";
    //电子教案添加数量1
    public static String base_jiaoanclick=base_url+"/jiaoan/click";
    //视频点击量1
    public static String base_videoclick=base_url+"/video/click";
    //视频点击量2
    public static String base_videoclick1=base_url+"/video/click1";
    //直播登陆
    public static String base_roomlogin=base_url+"/room/login";
    //学生列表
    public static String base_studentgetlist=base_url+"/student/getlist";
    //修改学生
    public static String base_studentchange=base_url+"/student/change";
    //刷分
    public static String base_studenchangegradet=base_url+"/student/changegrade";
    //下载人员列表
    public static String base_downloadgetmemberlist=base_url+"/download/getmemberlist";
    //推广列表
    public static String base_renwugetlist=base_url+"/renwu/getlist";
    //得到粉丝
    public static String base_attentiongetFans=base_url+"/attention/getFans";
    //得到关注
    public static String base_attentiongetAttentions=base_url+"/attention/getAttentions";
    //得到视频列表
    public static String base_videogetmemberlist=base_url+"/video/getmemberlist";
    //得到教案列表
    public static String base_jiaoangetmemberlist=base_url+"/jiaoan/getmemberlist";
    //得到期刊列表
    public static String base_textgetmemberlist=base_url+"/text/getmemberlist";
    //版本接口
    public static String base_versiongetlist=base_url+"/version/getlist";
    //添加积分
    public static String base_memberaddintegral=base_url+"/member/addintegral";
    //抢推广
    public static String base_membergrab=base_url+"/renwu/grab";
    //收藏列表
    public static String base_collectiongetlist=base_url+"/collection/getlist";
    //得到期刊创建
    public static String base_textcreat=base_url+"/text/creat";
    //发布公告
    public static String base_studentshopuploadstudentshop = base_url + "/attest/creat";
    /**
     * Listing counterpart of the attest/creat path. Both base_loading_img and
     * base_studentshopuploadstudentshop resolve to that path, so those two fields hold identical
     * strings.
     */
    public static String base_attestgetlist = base_url + "/attest/getlist";
    //邀请名额
    public static String base_memberchangeyqzs = base_url + "/member/addyqcs";
    //视频上传接口
    public static String base_playerupload = base_video + "/player/upload";
    //行政列表
    public static String base_xxzxgetlist = base_url + "/xxzx/getlist";
    //行政提交
    public static String base_xxzxchange = base_url + "/xxzx/change";
    //期刊详情
    public static String base_textfind = base_url + "/text/find";
    //教案详情
    public static String base_jiaoanfind = base_url + "/square/find";
    //视频详情
    public static String base_videofind = base_url + "/video/find";
    //根据用户名返回数据
    public static String base_memberfindotherbuname = base_url + "/member/findotherbuname";
    //作品删除
    public static String base_squaredel = base_url + "/square/del";
    //行政未读消息
    public static String base_xxzxgetsumlist = base_url + "/xxzx/getsumlist";
    //评论删除
    public static String base_commentdel = base_url + "/comment/del";

    /**
     * 视频佳作相关接口
     */
    //视频点赞1
    public static String base_videojaclick=base_url+"/videoja/click";
    //视频点赞2
    public static String base_videojaclick1=base_url+"/videoja/click1";
    //根据邀请码查询数据
    public static String base_memberfindbyyqm=base_url+"/member/findbyyqm";
    //录音详情
    public static String base_recordingfind=base_url+"/recording/find";
    //查询全部学生
    public static String base_studentgetlistAll=base_url+"/student/getlistAll";
    //视频奖赞列表
    public static String base_videogetjzlist=base_url+"/video/getjzlist";
    //作品奖赞列表
    public static String base_homesortgetjzlist=base_url+"/homesort/getjzlist";
    //期刊奖赞
    public static String base_textgetjzlist=base_url+"/text/getjzlist";
    //教案奖赞
    public static String base_jiaoangetjzlist=base_url+"/jiaoan/getjzlist";
    //房间详情
    public static String base_roomfind=base_url+"/room/find";
    //唯一码扫码接口
    public static String base_qrcodesaoma=base_url+"/qrcode/saoma";
    /**
     * From here the shop features use short lower-case paths under address, shopcar and order. A
     * second set with camel-case paths under getitemaddress, cart and ordering appears further
     * down. The two families are separate fields even where their purposes overlap.
     */
    public static String base_sortgetlist=base_url+"/sort/getlist";
    /**
     * Address list. The creat, change, mr, del and find fields nearby complete the same /address
     * family.
     */
    public static String base_addressgetlist=base_url+"/address/getlist";
    public static String base_addresscreat=base_url+"/address/creat";
    public static String base_addresschange=base_url+"/address/change";
    public static String base_addressmr=base_url+"/address/mr";
    public static String base_addressdel=base_url+"/address/del";
    /**
     * The field name is cut to byty, but the path keeps the full getlistbytype segment, so search
     * by path rather than by name when tracing uses.
     */
    public static String base_itemgetlistbyty=base_url+"/item/getlistbytype";
    /**
     * Shopping-car endpoints: list, create and delete, followed by carless and caradd as a pair
     * under the same prefix.
     */
    public static String base_shopcargetlist=base_url+"/shopcar/getlist";
    public static String base_shopcarcreat=base_url+"/shopcar/creat";
    public static String base_shopcardel=base_url+"/shopcar/del";
    public static String base_shopcarcarless=base_url+"/shopcar/carless";
    public static String base_shopcarcaradd=base_url+"/shopcar/caradd";
    /**
     * Single-address lookup, declared apart from the other /address fields. Its position has no
     * effect on its value, since each string depends only on base_url.
     */
    public static String base_addressfind=base_url+"/address/find";
    /**
     * Order endpoints creat, buynow, getlist, find and qr share the /order prefix, which is
     * distinct from the /ordering and /ordermanager prefixes declared later.
     */
    public static String base_ordercreat=base_url+"/order/creat";
    public static String base_orderbuynow=base_url+"/order/buynow";
    public static String base_ordergetlist=base_url+"/order/getlist";
    public static String base_orderfind=base_url+"/order/find";
    public static String base_orderqr=base_url+"/order/qr";
    /**
     * The pl action under /shopcar sits after the order fields. As with base_addressfind, where it
     * is declared does not change its value.
     */
    public static String base_shopcarpl=base_url+"/shopcar/pl";
    //评论列表
    public static String base_itempllist=base_url+"/item/pllist";
    //商品详情
    public static String base_itemfind=base_url+"/item/find";
    //根据id获取全部
    public static String base_itemgetlist=base_url+"/item/getlist";
    //重新获取教案信息
    public static String base_jiaoanfindfind=base_url+"/jiaoan/find";
    //教学期刊标签
    public static String base_bqgetlist=base_url+"/bq/getlist";
    //个人关注头像
    public static String base_squaregetgzlist=base_url+"/square/getgzlist";
    //视频标签查询
    public static String base_videogetlistbybq=base_url+"/video/getlistbybq";


    /**
     * 第三方注册相关接口
     */
//    网校通删除学生
    public static String base_studentdelstudent=base_url+"/student/delstudent";
//    网校通添加学生
    public static String base_studentaddstudent=base_url+"/student/addstudent";
//    第三方注册用这个接口查询
    public static String base_dsfloadbydsf=base_url+"/member/loadbydsf";
//    第三方选择学校调用这个接口
    public static String base_dsfcphone=base_url+"/member/dsfregister";
//    视频页购买接口
    public static String base_videobay=base_url+"/video/bay";
//    教案下载接口
    public static String base_jiaoanvipdown=base_url+"/jiaoan/vipdown";
//    精选视频标签查询
    public static String base_videogetjzlistbybq=base_url+"/video/getjzlistbybq";

/**
 * 远程同课
 */
//    远程同课视频接口
public static String base_videogettj=base_url+"/video/gettj";

//    远程同课期刊
    public static String base_textgettj=base_url+"/text/gettj";

//    远程同课教案接口
    public static String base_jiaoangettj=base_url+"/jiaoan/gettj";
    //微信重新查询数据
    public static String base_memberchangeopenid=base_url+"/member/changeopenid";

//    发布任务查询
    public static String base_getmypublishhelpertasklist=base_url+"/helper/getMyPublishHelperTaskList";
//    任务栏广告信息
    public static String base_guidegetguidepage=base_url+"/guide/getGuidePage";
//    删除任务
    public static String base_helperdeletehelptask=base_url+"/helper/deleteHelpTask";
//    教师修改接单状态
    public static String base_updatedriver=base_url+"/helper/updateTaskType";
//    我要投诉
public static String base_toususavetousu=base_url+"/tousu/saveTousu";

/**
 * 日记本
 */
//  添加日记本模板
public static String base_addbillingtemplate=base_url+"/lost/saveLost";

//  删除日记本
public static String base_lostdeletelost=base_url+"/lost/deleteLost";
//查询我的日记本
public static String base_lostgetmylostlist=base_url+"/lost/getMyLostList";

/**
 * 首页相关
 */
//首页底下商品2目录查询 searchShopGoodsList
public static String base_studentshopbottomgoodsgetstudentshopbottomgoodslist=base_url+"/goods/showHeadOrShopGoodList";
//  推荐课程
public static String base_studentmeetinggetschoollist=base_url+"/school/getSchoolList";
//添加课程
public static String base_obtainmybillingtemplate=base_url+"/school/saveSchool";

//查询我的个人信息接口
public static String base_appusergetuserinfo=base_url+"/appUser/getUserInfo";
//商家审核查询
public static String base_shopinfogetshopinfo=base_url+"/shop/getShopInfo";
//学校获取轮播图
public static String base_getstudentshopbanner=base_url+"/studentshopbanner/getStudentShopBanner";
//学校学生查询
public static String base_studentshopgetstudentshopinfo=base_url+"/studentshop/getStudentShopInfo";
//生产商审核查询
public static String base_merchantgetmerchantinfo=base_url+"/merchant/getMerchantInfo";
//添加生产商
public static String base_merchantuploadmerchant=base_url+"/merchant/uploadMerchant";
//获取app版本信息
public static String base_obtainappversion=base_url+"/shop/getShopInfo";
//学生查询 解冻
public static String base_schoolstudentgetschoolstudentinfo=base_url+"/schoolstudent/getSchoolStudentInfo";
//添加学生
public static String base_schoolstudentuploadSchoolStudent=base_url+"/schoolstudent/uploadSchoolStudent";

/**
 * 商家详情页相关接口
 */
//修改商户信息
public static String  base_shopinfoeditshopinfo=base_url+"/shop/editShopInfo";

/**
 * 地址相关接口
 */
public static String base_getitemaddressgetitemaddresslist=base_url+"/getitemaddress/getItemAddressList";
//添加地址
public static String base_getitemaddresssaveitemaddress=base_url+"/getitemaddress/saveItemAddress";
//修改地址
public static String base_getitemaddressedititemaddress=base_url+"/getitemaddress/editItemAddress";
//设置默认地址
public static String base_getitemaddresseditmoren=base_url+"/getitemaddress/editMoRen";
//删除地址
public static String base_ggetitemaddressdeleteitemaddress=base_url+"/getitemaddress/deleteItemAddress";

/**
 * 首页快速体验
 */
//查询用户自己发布的快速体验
public static String  base_nouseitemgetnouseitemlist=base_url+"/nouseitem/getNoUseItemList";
/**
 * Save counterpart of base_nouseitemgetnouseitemlist. The same /nouseitem prefix also carries the
 * edit, delete, collect and isCollect paths below.
 */
public static String  base_nouseitemsavenouseitem=base_url+"/nouseitem/saveNoUseItem";
/**
 * Lookup of goods types by parent id, grouped with the nouseitem fields even though its path is
 * under /goodstype.
 */
public static String  base_goodstypegetgoodtypebyparentid=base_url+"/goodstype/getGoodTypeByParentId";

/**
 * 推荐课程的删除功能
 */
public static String base_schooldeleteschool=base_url+"/school/deleteSchool";


/**
 * 专家解答问题
 */
//医生查询需要看的问题的
public static String base_doctorconfirmdata=base_url+"/nouseitem/getMyNoUseItemList";
//添加专家的解答的评论
public static String base_lostcommentsavelostcomment=base_url+"/lostcomment/saveLostComment";
//查询消息列表
public static String base_lostgetlostdetails=base_url+"/lostcomment/getLostCommentList";
//删除评论
public static String base_obtainaldeletelostcomment=base_url+"/lostcomment/deleteLostComment";
//添加评论回复
public static String base_obtainalltreatment=base_url+"/lostcommentreply/saveLostCommentReply";
/**
 * Reply listing paired with the saveLostCommentReply path, which is held by
 * base_obtainalltreatment.
 */
public static String base_lostcommentreplygetalllostcommentreply=base_url+"/lostcommentreply/getAllLostCommentReply";

/**
 * 课程评论相关
 */
//  推荐课程评论列表
public static String base_schoolcommentgetschoolcommentlist=base_url+"/schoolcomment/getSchoolCommentList";
/**
 * Creates a school comment; this path uses set where the reply endpoint below uses save.
 */
public static String base_schoolcommentsetschoolcomment=base_url+"/schoolcomment/setSchoolComment";
/**
 * Deletes a school comment. School comment replies have only a save field and a getAll field in
 * this class, with no delete counterpart.
 */
public static String base_schoolcommentdeleteschoolcomment=base_url+"/schoolcomment/deleteSchoolComment";
//教学经验评论？
public static String base_schoolcommentreplysaveschoolcommentreply=base_url+"/schoolcommentreply/saveSchoolCommentReply";
/**
 * getAll listing for school comment replies, matching the lostcommentreply and
 * nouseitemcommentreply save and getAll pairs.
 */
public static String base_schoolcommentreplygetallschoolcommentreply=base_url+"/schoolcommentreply/getAllSchoolCommentReply";
//闲置物品编辑
public static String base_nouseitemeditnouseitembrowser=base_url+"/nouseitem/editNoUseItemBrowser";
//闲置物品评论列表
public static String base_nouseitemcommentgetnouseitemcommentlist=base_url+"/nouseitemcomment/getNoUseItemCommentList";
/**
 * Saves a nouseitem comment. Its list field is base_nouseitemcommentgetnouseitemcommentlist. Its
 * delete field is base_nouseitemcommentreplydeletenouseitemcomment, which is named for replies but
 * points at /nouseitemcomment.
 */
public static String base_nouseitemcommentsavenouseitemcomment=base_url+"/nouseitemcomment/saveNoUseItemComment";
//快速体验的评论
public static String base_nouseitemcommentreplygetallnouseitemcommentreply=base_url+"/nouseitemcommentreply/getAllNoUseItemCommentReply";
/**
 * The field name starts with useitem, without the leading no, but the path is the save endpoint
 * under /nouseitemcommentreply.
 */
public static String base_useitemcommentreplysavenouseitemcommentreply=base_url+"/nouseitemcommentreply/saveNoUseItemCommentReply";
//删除闲置物品
public static String base_nouseitemdeletenouseitem=base_url+"/nouseitem/deleteNoUseItem";
//删除闲置评论
public static String base_nouseitemcommentreplydeletenouseitemcomment=base_url+"/nouseitemcomment/deleteNoUseItemComment";
//文章收藏
public static String base_nouseitemcollectnouseitem=base_url+"/nouseitem/collectNoUseItem";
//查看闲置物品是否已经收藏
public static String base_nouseitemiscollectnouseitem=base_url+"/nouseitem/isCollectNoUseItem";
//查询学校是否收藏
public static String base_schooliscollectschool=base_url+"/school/isCollectSchool";
//收藏推荐课程
public static String base_schoolcollectschool=base_url+"/school/collectSchool";

/**
 * 知名老师相关接口
 */
//修改个人信息
public static String base_appuseredituserinfo =base_url+"/appUser/editUserInfo";
//  注册获取token
public static String base_obtaintreatmentsbymobile=base_url+"/rongCloud/getToken";


//专家/商家 的钱包
//查询钱包里面的内容
public static String  base_walletgetwalletinfo=base_url+"/appUser/getUserInfo";

/**
 * 发布商品相关接口
 */
public static String base_goodssavegoods=base_url+"/goods/saveGoods";
/**
 * Goods-publishing endpoints, each appending one action to /goods. editGood acts on one good,
 * while upOrDownAllGoods and deleteAllGoods act on all goods.
 */
public static String base_goodseditgood=base_url+"/goods/editGood";
/**
 * setGoodId under /goods, declared between edit and model save.
 */
public static String base_goodssetgoodid=base_url+"/goods/setGoodId";
/**
 * Resolves to saveAndroidGoodModel, a segment the field name leaves out. base_goodsdeletegoodmodel
 * near the end of the class targets the matching deleteGoodModel path.
 */
public static String base_goodssavegoodmodel=base_url+"/goods/saveAndroidGoodModel";
/**
 * Although the field is named for the shop's own goods, the path is getUpOrDownGoods.
 */
public static String base_goodsgetmyshopgoods=base_url+"/goods/getUpOrDownGoods";
public static String base_goodsdeletegood=base_url+"/goods/deleteGood";
/**
 * The single-item and all-items variants of the up-or-down action sit side by side, as do
 * deleteGood and deleteAllGoods.
 */
public static String base_goodsupordowngood=base_url+"/goods/upOrDownGood";
public static String base_goodsupordownallgoods=base_url+"/goods/upOrDownAllGoods";
public static String base_goodsdeleteallgoods=base_url+"/goods/deleteAllGoods";
//商家端得到最新商品
public static String base_goodsgetnewgoodlist=base_url+"/goods/getNewGoodList";
//得到热卖商品
public static String base_goodgethotsalegoodlist=base_url+"/goods/getHotSaleGoodList";

/**
 * 商品详情页面相关接口
 */
//根据商家id查询商店和商店里的商品
public static String base_shopgetshop=base_url+"/shop/getShop";
/**
 * Model list under /itemmodel, declared among the shop detail endpoints.
 */
public static String base_itemmodelgetmodellist=base_url+"/itemmodel/getModelList";
//收藏商品
public static String base_goodscollectgoods=base_url+"/goods/collectGoods";
//查看是否已经收藏
public static String base_goodsiscollectgood=base_url+"/goods/isCollectGood";
/**
 * setGoodBrowser sits between the goods collect fields but is a separate /goods action.
 */
public static String base_goodssetgoodbrowser=base_url+"/goods/setGoodBrowser";
//收藏店铺
public static String base_shopcollectshop=base_url+"/shop/collectShop";
//查询店铺是否收藏
public static String base_shopiscollectshop=base_url+"/shop/isCollectShop";

/**
 * 商品相关接口
 */
//加入购物车
public static String base_cartaddcartitem=base_url+"/cart/addCartItem";
//查询自己的购物车列表
public static String base_cartshowcartitemlist=base_url+"/cart/showCartItemList";
/**
 * Removes an item from the cart. Together with addCartItem, showCartItemList and pay, this /cart
 * family is separate from the /shopcar family declared earlier.
 */
public static String base_cartdeletecartitem=base_url+"/cart/deleteCartItem";

/**
 * 搜索功能
 */
//显示搜索引擎和搜索图片
public static String base_searchwordgetsearchword=base_url+"/searchword/getSearchWord";

/**
 * 点赞相关
 */
//医生和专家点赞
public static String base_losteditlostzan=base_url+"/lost/editLostZan";
//课程点赞
public static String base_schoolcommenteditschoolzan=base_url+"/school/editSchoolZan";

/**
 * 课程页面
 */
public static String base_schoolgetmyschoolbyuserid=base_url+"/school/getMySchoolByUserId";

/**
 * 通讯录相关接口
 */
//点击关注按钮
public static String base_focususerfocususerbyid=base_url+"/focususer/focusUserById";
/**
 * getFocusUser and getFocusMe, the two listings under /focususer that go with the focusUserById
 * action above.
 */
public static String base_focususergetfocususer=base_url+"/focususer/getFocusUser";
public static String base_focususergetfocusme=base_url+"/focususer/getFocusMe";
//查询专家相册信息
public static String base_userphotosgetuserphotos=base_url+"/userphotos/getUserPhotos";
//点击加号添加图片
public static String base_userphotossaveuserphotos=base_url+"/userphotos/saveUserPhoto";

/**
 * 收藏相关接口
 */
public static String base_ucollectfindcollectgoods=base_url+"/collect/findCollectGoods";
/**
 * Collected schools and shops, next to findCollectGoods. All three sit under /collect, not the
 * /collection prefix used by base_collectiongetlist and its create and delete fields.
 */
public static String base_collectfindcollectschool=base_url+"/collect/findCollectSchool";
public static String base_collectfindcollectshop=base_url+"/collect/findCollectShop";

/**
 * 搜索接口
 */
//学校端//首页搜索功能，根据商家名字查询
public static String base_shopsearchallshopgoodsbyname = base_url+"/shop/searchAllShopGoodsByName";

/**
 * 地址相关接口   +系统定位
 */
//保存自己的定位
public static String  base_userlocationsaveuserlocation=base_url+"/userlocation/saveUserLocation";
//查询附近地址
public static String base_userlocationgetuseroflocation=base_url+"/userlocation/getUserOfLocation";
//查询默认地址
public static String  base_getitemaddressgetmorenaddress=base_url+"/getitemaddress/getMoRenAddress";

/**
 * 闲置物品类型接口
 */
public static String base_nouseitemtypegetlist=base_url+"/nouseitemtype/getlist";

/**
 * 付款相关接口(钱包支付)//等待中和我要付款那里的下一步支付
 */
public static String base_walletcreatenocartordering=base_url+"/wallet/createNoCartOrdering";
/**
 * cart/pay, declared next to the wallet order creation path. Payment from the wallet balance uses
 * base_walletpaycartsbymymoney, declared further down.
 */
public static String base_cartpay=base_url+"/cart/pay";
/**
 * 订单管理相关
 */
public static String base_ordermanagergetlist=base_url+"/ordermanager/getlist";
/**
 * getOrdering and deleteOrdering under /ordering. ordering/find is held by base_obtainmyguestbook,
 * whose name does not mention orders.
 */
public static String base_orderinggetordering=base_url+"/ordering/getOrdering";
public static String base_orderingdeleteordering=base_url+"/ordering/deleteOrdering";

//保存提现信息
public static String base_savegetmoney=base_url+"/tx/creat";
//提现列表的接口
public static String base_getMoneyByUserId=base_url+"/tx/getlist";
/**
 * 收银台及订单状态
 */
//订单状态
public static String base_obtainmyguestbook=base_url+"/ordering/find";

//用户端查询我的订单
public static String base_orderinggetstudentshoporderinglist=base_url+"/ordering/getStudentShopOrderingList";
//    钱包支付接口
public static String base_walletpaycartsbymymoney=base_url+"/wallet/payCartsByMyMoney";
//    我要退货那里接口
public static String base_orderinghavereceivegood=base_url+"/ordering/haveReceiveGood";
//    等待退款接口
    public static String base_orderingwaitgivebackmoney=base_url+"/ordering/waitGiveBackMoney";
/**
 * 评论接口
 */
public static String base_asslist=base_url+"/goodscomment/saveGoodsComment";
//查询评论
public static String base_goodscommentgetgoodcommentlist=base_url+"/goodscomment/getGoodCommentList";
//等待确认发货接口
public static String base_orderingwaitsendgood=base_url+"/ordering/waitSendGood";
//    申请退款接口
public static String base_walletalipayrefundrequest=base_url+"/wallet/alipayRefundRequest";

/**
 * 版本更新
 */
public static String base_updateversiongetnewversionapk=base_url+"/updateversion/getNewVersionApk";

//消息通知
public static String base_orderinggetlist=base_url+"/ordering/getlist";
//系统的通知
public static String base_tzgetlist=base_url+"/tz/getlist";
/**
 * goods/find, declared among the notification fields but part of the /goods family.
 */
public static String base_goodsfind=base_url+"/goods/find";
//系统通知详情
public static String base_tzfind=base_url+"/tz/find";

/**
 * getlist under its own xttz prefix, separate from the tz list and find paths declared above.
 */
public static String base_xttzgetlist = base_url+"/xttz/getlist";

//删除多规格产品
public static String base_goodsdeletegoodmodel=base_url+"/goods/deleteGoodModel";

}
