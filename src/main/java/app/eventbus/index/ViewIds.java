/*
 * Holds 1614 named int constants whose values run without gaps from 2131361792 to 2131363405,
 * rising by exactly one with each declaration, so every name maps to its own distinct number.
 * There are no methods and no mutable state; other code only reads the fields. The numbering
 * follows the order of declaration, not any order a name's suffix suggests, such as 2, Two or a
 * weekday. Code must therefore name the exact constant it wants rather than compute it from a
 * neighbour's value, except where a run is noted below as contiguous.
 */
package app.eventbus.index;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance carries nothing because every member is static. Each field is a
 * constant variable, so any of them may be a case label in a switch. No two values are equal, so
 * any mix of them in one switch compiles without a duplicate-label error.
 */
public final class ViewIds {
  /**
   * Start of the sequence: each later constant equals this value plus its distance from here in
   * declarations, so CTRL on the next declaration is 2131361792 + 1 = 2131361793. A constant added
   * in the middle needs a literal of its own. Keeping the run free of gaps and duplicates then
   * means renumbering every declaration after it.
   */
  public static final int ALT = 2131361792;

  /**
   * A class that reads CTRL is compiled with the number 2131361793 written into it, not with a
   * link to this field, because a static final int set from a literal is a compile-time constant.
   * Changing the literal here leaves classes compiled earlier on the old value until they are
   * rebuilt.
   */
  public static final int CTRL = 2131361793;

  public static final int CropOverlayView = 2131361794;

  public static final int CropProgressBar = 2131361795;

  public static final int FUNCTION = 2131361796;

  public static final int ImageView_image = 2131361797;

  /**
   * The upper-case names ALT, CTRL, FUNCTION, META, SHIFT and SYM are ordinary int constants like
   * the rest. Their values are 2131361792, 2131361793, 2131361796, 2131361798, 2131361800 and
   * 2131361801. Other names sit between them, so they do not form one contiguous range and cannot
   * be walked by adding one.
   */
  public static final int META = 2131361798;

  public static final int OverAllProgressModule = 2131361799;

  public static final int SHIFT = 2131361800;

  public static final int SYM = 2131361801;

  /**
   * The trailing digit in action0 is part of the name only and carries no numeric meaning; the
   * very next value, 2131361803, belongs to actionDelete.
   */
  public static final int action0 = 2131361802;

  public static final int actionDelete = 2131361803;

  public static final int actionLogout = 2131361804;

  public static final int actionReport = 2131361805;

  public static final int actionReportUser = 2131361806;

  public static final int actionShare = 2131361807;

  /**
   * action_bar through action_bar_title take seven consecutive values: 2131361814 − 2131361808 = 6
   * steps, plus the starting value, gives seven. That adjacency lasts only as long as nothing is
   * declared between them.
   */
  public static final int action_bar = 2131361808;

  public static final int action_bar_activity_content = 2131361809;

  public static final int action_bar_container = 2131361810;

  public static final int action_bar_root = 2131361811;

  public static final int action_bar_spinner = 2131361812;

  public static final int action_bar_subtitle = 2131361813;

  public static final int action_bar_title = 2131361814;

  public static final int action_button = 2131361815;

  public static final int action_container = 2131361816;

  public static final int action_context_bar = 2131361817;

  public static final int action_divider = 2131361818;

  public static final int action_image = 2131361819;

  public static final int action_menu_divider = 2131361820;

  public static final int action_menu_presenter = 2131361821;

  public static final int action_mode_bar = 2131361822;

  public static final int action_mode_bar_stub = 2131361823;

  public static final int action_mode_close_button = 2131361824;

  public static final int action_save = 2131361825;

  public static final int action_text = 2131361826;

  public static final int actions = 2131361827;

  public static final int activity_chooser_view_content = 2131361828;

  public static final int adView = 2131361829;

  /**
   * Short common-word names such as add, all, always and auto are fields like any other. If this
   * class is statically imported, a local variable or parameter with the same name hides the field
   * inside its scope, and the local value is used instead.
   */
  public static final int add = 2131361830;

  public static final int adjust_height = 2131361831;

  public static final int adjust_width = 2131361832;

  public static final int adsNext = 2131361833;

  public static final int alertTitle = 2131361834;

  public static final int all = 2131361835;

  public static final int always = 2131361836;

  public static final int android_pay = 2131361837;

  public static final int android_pay_dark = 2131361838;

  public static final int android_pay_light = 2131361839;

  public static final int android_pay_light_with_border = 2131361840;

  public static final int answerPercentage = 2131361841;

  /**
   * appBar is the 51st declaration, so its value is 2131361792 + 50 = 2131361842. The
   * appBar-prefixed names after it continue one by one up to appbarWallet at 2131361860.
   */
  public static final int appBar = 2131361842;

  public static final int appBarChat = 2131361843;

  public static final int appBarDailyReward = 2131361844;

  public static final int appBarDashboard = 2131361845;

  public static final int appBarLayout = 2131361846;

  public static final int appBarLesson = 2131361847;

  public static final int appBarNotification = 2131361848;

  public static final int appBarPractice = 2131361849;

  public static final int appBarProfile = 2131361850;

  /**
   * appBarTalteLix takes 2131361851, between appBarProfile at 2131361850 and appBarRefer at
   * 2131361852. Values come from position in the file, so a name's spelling says nothing on its
   * own about where its number falls.
   */
  public static final int appBarTalteLix = 2131361851;

  public static final int appBarRefer = 2131361852;

  public static final int appBarResult = 2131361853;

  public static final int appBarSession = 2131361854;

  public static final int appBarSetting = 2131361855;

  public static final int appBarShopItem = 2131361856;

  public static final int appBarShopItemDetails = 2131361857;

  public static final int appBarUnitTest = 2131361858;

  /**
   * appbarProfileStats and appbarWallet spell bar in lower case, unlike appBarProfile above. Java
   * identifiers are case-sensitive, so only this exact spelling resolves, and appBarProfileStats
   * would be a compile error.
   */
  public static final int appbarProfileStats = 2131361859;

  public static final int appbarWallet = 2131361860;

  public static final int async = 2131361861;

  public static final int attachedFileLayout = 2131361862;

  public static final int attemptedAnswer = 2131361863;

  public static final int audioPostHeader = 2131361864;

  public static final int audioPostShare = 2131361865;

  public static final int audioProgress = 2131361866;

  public static final int audioProgressFemale = 2131361867;

  public static final int audioProgressMale = 2131361868;

  public static final int audioWaveform = 2131361869;

  public static final int authorImageView = 2131361870;

  public static final int auto = 2131361871;

  public static final int autoCompleteTextView = 2131361872;

  public static final int autoPlay = 2131361873;

  public static final int autoPlayOptions = 2131361874;

  public static final int automatic = 2131361875;

  public static final int backArrow = 2131361876;

  public static final int bannerOffer = 2131361877;

  /**
   * barrier and barrier2 are adjacent, 2131361878 and 2131361879, so barrier2 equals barrier + 1,
   * not barrier + 2. The suffix is not an offset.
   */
  public static final int barrier = 2131361878;

  public static final int barrier2 = 2131361879;

  public static final int baseline = 2131361880;

  public static final int beginning = 2131361881;

  public static final int big_icon = 2131361882;

  public static final int blocking = 2131361883;

  public static final int blueBackground = 2131361884;

  public static final int book_now = 2131361885;

  public static final int booking = 2131361886;

  public static final int botMessageMtfRecycler = 2131361887;

  public static final int botMsgDate = 2131361888;

  public static final int bottom = 2131361889;

  public static final int bottomBorder = 2131361890;

  public static final int bottomDivider = 2131361891;

  /**
   * box_count is the 101st constant, so its value is 2131361792 + 100 = 2131361892. This is a
   * check that the first hundred declarations hold no gap and no repeat.
   */
  public static final int box_count = 2131361892;

  public static final int browser_actions_header_text = 2131361893;

  public static final int browser_actions_menu_item_icon = 2131361894;

  public static final int browser_actions_menu_item_text = 2131361895;

  public static final int browser_actions_menu_items = 2131361896;

  public static final int browser_actions_menu_view = 2131361897;

  /**
   * btn1 and btn2 are consecutive, 2131361898 and 2131361899, so btn1 + 1 equals btn2 here. That
   * holds only because they are declared back to back. The guideline constants further down show
   * that a numeric suffix is no general guide to the value.
   */
  public static final int btn1 = 2131361898;

  public static final int btn2 = 2131361899;

  public static final int btnAddCoin = 2131361900;

  public static final int btnBuyCourse = 2131361901;

  public static final int btnGetReward = 2131361902;

  public static final int btnImprovement = 2131361903;

  public static final int btnLater = 2131361904;

  public static final int btnLovedIt = 2131361905;

  public static final int btnNegative = 2131361906;

  /**
   * btnOkay (2131361907) and buttonOkay (2131361947) are separate constants forty apart. Both are
   * ints, so the compiler accepts either wherever one is expected; only the exact name picks the
   * intended value.
   */
  public static final int btnOkay = 2131361907;

  public static final int btnPaymentError = 2131361908;

  public static final int btnPaymentOk = 2131361909;

  public static final int btnPaymentRedeem = 2131361910;

  /**
   * btnPositive is 2131361911 and btnNegative is 2131361906. 2131361911 − 2131361906 = 5, so four
   * other constants lie between the pair, and neither can be reached from the other by adding one.
   */
  public static final int btnPositive = 2131361911;

  public static final int btnPost = 2131361912;

  public static final int btnTalteLix = 2131361913;

  public static final int btnRewardClaim = 2131361914;

  public static final int btnShare = 2131361915;

  public static final int btnStartCourse = 2131361916;

  public static final int btnStartLearning = 2131361917;

  public static final int btnStoreFromTransction = 2131361918;

  public static final int btnUpdate = 2131361919;

  /**
   * button is 2131361920. Like every value in this class it is positive, so a test such as id > 0
   * or id != 0 is true for all of these constants.
   */
  public static final int button = 2131361920;

  public static final int buttonAudio = 2131361921;

  public static final int buttonAudioContainer = 2131361922;

  public static final int buttonAudioContainerSPK = 2131361923;

  public static final int buttonAudioLCC = 2131361924;

  public static final int buttonAudioParent = 2131361925;

  public static final int buttonAudioSPK = 2131361926;

  public static final int buttonBack = 2131361927;

  public static final int buttonBookSession = 2131361928;

  public static final int buttonCamera = 2131361929;

  public static final int buttonCancel = 2131361930;

  public static final int buttonCancelRecording = 2131361931;

  public static final int buttonClaimReward = 2131361932;

  public static final int buttonCommunity = 2131361933;

  public static final int buttonContinue = 2131361934;

  public static final int buttonDateNext = 2131361935;

  public static final int buttonEditProfile = 2131361936;

  public static final int buttonGallery = 2131361937;

  public static final int buttonLogin = 2131361938;

  public static final int buttonLoginFacebook = 2131361939;

  public static final int buttonLoginGoogle = 2131361940;

  public static final int buttonLoginMobile = 2131361941;

  public static final int buttonLogout = 2131361942;

  public static final int buttonNewComments = 2131361943;

  public static final int buttonNext = 2131361944;

  public static final int buttonNextAnswer = 2131361945;

  public static final int buttonNextTime = 2131361946;

  public static final int buttonOkay = 2131361947;

  public static final int buttonPanel = 2131361948;

  public static final int buttonPause = 2131361949;

  public static final int buttonPlay = 2131361950;

  public static final int buttonPlayAd = 2131361951;

  public static final int buttonRedeem = 2131361952;

  public static final int buttonReportSubmit = 2131361953;

  /**
   * buttonRetry, buttonRetryEmpty and buttonRetryPost are three consecutive values, 2131361954 to
   * 2131361956. They are distinct from id_button_retry at 2131362352 and tryAgainButton at
   * 2131363252, so each retry-related name must be used exactly.
   */
  public static final int buttonRetry = 2131361954;

  public static final int buttonRetryEmpty = 2131361955;

  public static final int buttonRetryPost = 2131361956;

  public static final int buttonSave = 2131361957;

  public static final int buttonSend = 2131361958;

  public static final int buttonStart = 2131361959;

  public static final int buttonStopRecording = 2131361960;

  public static final int buttonSubmitAnswer = 2131361961;

  public static final int buttonSwitch = 2131361962;

  public static final int buttonUpdate = 2131361963;

  public static final int buttonUpdateImage = 2131361964;

  public static final int buttonUpdateSocial = 2131361965;

  public static final int buttonUserOption = 2131361966;

  public static final int buttonUserOption2 = 2131361967;

  public static final int buyButton = 2131361968;

  public static final int buy_now = 2131361969;

  public static final int buy_with = 2131361970;

  public static final int buy_with_google = 2131361971;

  public static final int cacheSize = 2131361972;

  public static final int calenderView = 2131361973;

  public static final int calenderViewDate = 2131361974;

  public static final int cancelSession = 2131361975;

  public static final int cancel_action = 2131361976;

  public static final int cancel_button = 2131361977;

  /**
   * cardCommentUser, cardCommentUser2 and cardCommentUser3 are consecutive, 2131361978 to
   * 2131361980. The unsuffixed name is therefore the lowest of the three, and cardCommentUser + 2
   * = 2131361980 gives cardCommentUser3.
   */
  public static final int cardCommentUser = 2131361978;

  public static final int cardCommentUser2 = 2131361979;

  public static final int cardCommentUser3 = 2131361980;

  public static final int cardCvc = 2131361981;

  public static final int cardMessageBot = 2131361982;

  public static final int cardMessageBotLoading = 2131361983;

  public static final int cardMessageFemale = 2131361984;

  public static final int cardMessageMale = 2131361985;

  public static final int cardMessageUser = 2131361986;

  public static final int cardMessageUserMtf = 2131361987;

  public static final int cardProfile = 2131361988;

  public static final int cardShopDetails = 2131361989;

  public static final int cardView = 2131361990;

  public static final int cardViewLevel = 2131361991;

  /**
   * cardViewProfileStatus is the 201st constant: 2131361792 + 200 = 2131361992, which confirms the
   * sequence is still contiguous at this point.
   */
  public static final int cardViewProfileStatus = 2131361992;

  public static final int cardViewProgress = 2131361993;

  public static final int card_progress = 2131361994;

  public static final int carouselViewPager = 2131361995;

  /**
   * center, centerCrop, centerInside, center_horizontal and center_vertical run from 2131361996 to
   * 2131362000. The underscore forms come last in this run, so they hold the two highest values of
   * the five.
   */
  public static final int center = 2131361996;

  public static final int centerCrop = 2131361997;

  public static final int centerInside = 2131361998;

  public static final int center_horizontal = 2131361999;

  public static final int center_vertical = 2131362000;

  public static final int chains = 2131362001;

  public static final int chatCallSession = 2131362002;

  public static final int chatStarted = 2131362003;

  public static final int checkBoxTerms = 2131362004;

  /**
   * checkbox (2131362005) and checkBoxTerms (2131362004) differ in the case of the B as well as in
   * the suffix. Both spellings must be matched exactly, because Java treats checkbox and checkBox
   * as unrelated identifiers.
   */
  public static final int checkbox = 2131362005;

  public static final int checkboxCoins = 2131362006;

  public static final int chooseDate = 2131362007;

  public static final int chooseTime = 2131362008;

  public static final int chronometer = 2131362009;

  public static final int circle = 2131362010;

  public static final int circleImageCourse = 2131362011;

  public static final int circleImageViewTalveren = 2131362012;

  public static final int circleImageViewUser = 2131362013;

  public static final int circularProgressbar = 2131362014;

  public static final int classic = 2131362015;

  public static final int clearCache = 2131362016;

  public static final int clip_horizontal = 2131362017;

  public static final int clip_vertical = 2131362018;

  /**
   * close is 2131362019. imageClose (2131362370), imgClose (2131362465), imvClose (2131362471) and
   * iv_close (2131362503) each hold their own value, so none of these names is interchangeable
   * with another.
   */
  public static final int close = 2131362019;

  public static final int coins = 2131362020;

  public static final int collapseActionView = 2131362021;

  public static final int collapseContainer = 2131362022;

  public static final int collapsingToolbar = 2131362023;

  public static final int collapsingToolbarDailyReward = 2131362024;

  public static final int column = 2131362025;

  public static final int column_reverse = 2131362026;

  public static final int com_accountkit_accountkit_verify_number = 2131362027;

  public static final int com_accountkit_background = 2131362028;

  public static final int com_accountkit_check_email_button = 2131362029;

  public static final int com_accountkit_check_inbox_prompt = 2131362030;

  /**
   * The six numbered confirmation-code constants starting here are consecutive, 2131362031 through
   * 2131362036. For i from 0 to 5, the i-th one equals 2131362031 + i; for i = 5 that gives
   * 2131362036. Arithmetic of that kind stays correct only while the six remain declared back to
   * back.
   */
  public static final int com_accountkit_confirmation_code_1 = 2131362031;

  public static final int com_accountkit_confirmation_code_2 = 2131362032;

  public static final int com_accountkit_confirmation_code_3 = 2131362033;

  public static final int com_accountkit_confirmation_code_4 = 2131362034;

  public static final int com_accountkit_confirmation_code_5 = 2131362035;

  public static final int com_accountkit_confirmation_code_6 = 2131362036;

  /**
   * The agreement constant follows the sixth code at 2131362037. Any loop over the codes must stop
   * at index 5, because index 6 lands on this value instead.
   */
  public static final int com_accountkit_confirmation_code_agreement = 2131362037;

  public static final int com_accountkit_content_bottom_fragment = 2131362038;

  public static final int com_accountkit_content_bottom_keyboard_fragment = 2131362039;

  public static final int com_accountkit_content_bottom_text_fragment = 2131362040;

  public static final int com_accountkit_content_center_fragment = 2131362041;

  public static final int com_accountkit_content_top_fragment = 2131362042;

  public static final int com_accountkit_content_top_text_fragment = 2131362043;

  public static final int com_accountkit_content_view = 2131362044;

  public static final int com_accountkit_country_code = 2131362045;

  public static final int com_accountkit_email = 2131362046;

  public static final int com_accountkit_email_layout = 2131362047;

  public static final int com_accountkit_footer_fragment = 2131362048;

  public static final int com_accountkit_header_fragment = 2131362049;

  public static final int com_accountkit_icon_view = 2131362050;

  public static final int com_accountkit_next_button = 2131362051;

  public static final int com_accountkit_phone_number = 2131362052;

  public static final int com_accountkit_resend_button = 2131362053;

  public static final int com_accountkit_retry_button = 2131362054;

  public static final int com_accountkit_retry_email_button = 2131362055;

  public static final int com_accountkit_scroll_view = 2131362056;

  public static final int com_accountkit_send_in_fb_button = 2131362057;

  public static final int com_accountkit_space = 2131362058;

  public static final int com_accountkit_start_over_button = 2131362059;

  public static final int com_accountkit_switch_method = 2131362060;

  public static final int com_accountkit_text = 2131362061;

  public static final int com_accountkit_title = 2131362062;

  public static final int com_accountkit_use_whatsapp_button = 2131362063;

  public static final int com_facebook_body_frame = 2131362064;

  public static final int com_facebook_button_xout = 2131362065;

  public static final int com_facebook_device_auth_instructions = 2131362066;

  public static final int com_facebook_fragment_container = 2131362067;

  public static final int com_facebook_login_fragment_progress_bar = 2131362068;

  public static final int com_facebook_smart_instructions_0 = 2131362069;

  public static final int com_facebook_smart_instructions_or = 2131362070;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362071;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131362072;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362073;

  public static final int comment = 2131362074;

  /**
   * commentIsTeacherIcon at 2131362075 is followed by commentIsTeacherIcon1 to
   * commentIsTeacherIcon4 at 2131362076 to 2131362079. Here the suffix happens to equal the offset
   * from the unsuffixed name: 2131362075 + 3 = 2131362078 for the third.
   */
  public static final int commentIsTeacherIcon = 2131362075;

  public static final int commentIsTeacherIcon1 = 2131362076;

  public static final int commentIsTeacherIcon2 = 2131362077;

  public static final int commentIsTeacherIcon3 = 2131362078;

  public static final int commentIsTeacherIcon4 = 2131362079;

  /**
   * commentLayout1 to commentLayout3 start at 1 with no unsuffixed name before them. So the offset
   * is the suffix minus one: commentLayout1 + 2 = 2131362082 gives commentLayout3.
   */
  public static final int commentLayout1 = 2131362080;

  public static final int commentLayout2 = 2131362081;

  public static final int commentLayout3 = 2131362082;

  public static final int commentProfilePic = 2131362083;

  public static final int commentsCountTextView = 2131362084;

  public static final int commentsParentLayout = 2131362085;

  public static final int confirmation_code = 2131362086;

  public static final int constraintAppbar = 2131362087;

  public static final int constraintCvcBot = 2131362088;

  /**
   * constraintLayout (2131362089) and constraintLayout2 (2131362090) are adjacent.
   * constraintLayoutAudio and the later constraintLayout-prefixed names continue upward from
   * 2131362091, so the 2 marks a name, not a count or a block boundary.
   */
  public static final int constraintLayout = 2131362089;

  public static final int constraintLayout2 = 2131362090;

  public static final int constraintLayoutAudio = 2131362091;

  /**
   * constraintLayoutGlc is the 301st constant: 2131361792 + 300 = 2131362092.
   */
  public static final int constraintLayoutGlc = 2131362092;

  public static final int constraintLayoutMcq = 2131362093;

  public static final int constraintLayoutPoll = 2131362094;

  public static final int constraintLayoutUserActivity = 2131362095;

  public static final int constraintLayoutVideoView = 2131362096;

  public static final int constraintLayoutView = 2131362097;

  public static final int constraintReferLayout = 2131362098;

  public static final int constraintShop = 2131362099;

  public static final int contact = 2131362100;

  public static final int contactUs = 2131362101;

  public static final int contactUsParent = 2131362102;

  /**
   * container, content, contentPanel, content_text and content_title run from 2131362103 to
   * 2131362107. content (2131362104) and content_text (2131362106) are two apart and name
   * different values.
   */
  public static final int container = 2131362103;

  public static final int content = 2131362104;

  public static final int contentPanel = 2131362105;

  public static final int content_text = 2131362106;

  public static final int content_title = 2131362107;

  /**
   * coordinator (2131362108) and coordinator_layout (2131362110) differ by two, with
   * coordinatorDashboard between them. Writing the underscore form instead of the camel-case one
   * compiles but selects a different number.
   */
  public static final int coordinator = 2131362108;

  public static final int coordinatorDashboard = 2131362109;

  public static final int coordinator_layout = 2131362110;

  public static final int correctWrongText = 2131362111;

  public static final int correctWrongView = 2131362112;

  public static final int country_code = 2131362113;

  public static final int courseProgress = 2131362114;

  public static final int coursesRecyclerView = 2131362115;

  public static final int creditDebitNetbanking = 2131362116;

  public static final int cropImageView = 2131362117;

  /**
   * The six crop_image_menu constants run from 2131362118 to 2131362123. cropImageView just before
   * them is 2131362117, and menu_crop later in the class is a separate value, 2131362645.
   */
  public static final int crop_image_menu_crop = 2131362118;

  public static final int crop_image_menu_flip = 2131362119;

  public static final int crop_image_menu_flip_horizontally = 2131362120;

  public static final int crop_image_menu_flip_vertically = 2131362121;

  public static final int crop_image_menu_rotate_left = 2131362122;

  public static final int crop_image_menu_rotate_right = 2131362123;

  public static final int custom = 2131362124;

  public static final int customPanel = 2131362125;

  public static final int dark = 2131362126;

  public static final int date = 2131362127;

  public static final int dateTextView = 2131362128;

  public static final int daysCount = 2131362129;

  public static final int daysToGo = 2131362130;

  public static final int dbdnsa = 2131362131;

  public static final int dbdnsaLayout = 2131362132;

  public static final int decor_content_parent = 2131362133;

  public static final int decorated_disabled = 2131362134;

  public static final int defaultStrategy = 2131362135;

  public static final int default_activity_button = 2131362136;

  public static final int defaults = 2131362137;

  public static final int demote_common_words = 2131362138;

  public static final int demote_rfc822_hostnames = 2131362139;

  public static final int design_bottom_sheet = 2131362140;

  public static final int design_menu_item_action_area = 2131362141;

  public static final int design_menu_item_action_area_stub = 2131362142;

  public static final int design_menu_item_text = 2131362143;

  public static final int design_navigation_view = 2131362144;

  public static final int detailViewRoot = 2131362145;

  public static final int dimensions = 2131362146;

  public static final int direct = 2131362147;

  public static final int disableHome = 2131362148;

  public static final int display_always = 2131362149;

  /**
   * divider and divider2 are 2131362150 and 2131362151. Twenty further divider-prefixed names
   * follow through dividerTitle at 2131362171, each with its own value, so a reference must use
   * the exact name.
   */
  public static final int divider = 2131362150;

  public static final int divider2 = 2131362151;

  public static final int dividerAttempts = 2131362152;

  public static final int dividerButtons = 2131362153;

  public static final int dividerCourse = 2131362154;

  public static final int dividerCourseHeader = 2131362155;

  public static final int dividerEmbeddedView = 2131362156;

  public static final int dividerFreeSession = 2131362157;

  public static final int dividerHeader = 2131362158;

  public static final int dividerLearn = 2131362159;

  public static final int dividerLeft = 2131362160;

  public static final int dividerLesson = 2131362161;

  public static final int dividerLogout = 2131362162;

  public static final int dividerMetricsCourse = 2131362163;

  public static final int dividerMetricsTime = 2131362164;

  public static final int dividerMetricsTop = 2131362165;

  public static final int dividerOptions = 2131362166;

  public static final int dividerPersonDetails = 2131362167;

  public static final int dividerPractice = 2131362168;

  public static final int dividerProfile = 2131362169;

  public static final int dividerRight = 2131362170;

  public static final int dividerTitle = 2131362171;

  public static final int donate_with = 2131362172;

  public static final int donate_with_google = 2131362173;

  public static final int dotProgressBollywood = 2131362174;

  public static final int dotProgressCommunity = 2131362175;

  public static final int dotProgressLoadMore = 2131362176;

  public static final int dotProgressNews = 2131362177;

  public static final int durationInMinutes = 2131362178;

  public static final int earnCoins = 2131362179;

  public static final int editEmail = 2131362180;

  public static final int editInput = 2131362181;

  public static final int editInputParent = 2131362182;

  public static final int editName = 2131362183;

  public static final int editPhone = 2131362184;

  public static final int editPost = 2131362185;

  public static final int editText = 2131362186;

  public static final int editTextField = 2131362187;

  public static final int edit_query = 2131362188;

  public static final int email = 2131362189;

  public static final int end = 2131362190;

  public static final int end_padder = 2131362191;

  /**
   * enterAlways is the 401st constant: 2131361792 + 400 = 2131362192.
   */
  public static final int enterAlways = 2131362192;

  public static final int enterAlwaysCollapsed = 2131362193;

  public static final int error_container = 2131362194;

  public static final int error_layout = 2131362195;

  public static final int error_message = 2131362196;

  public static final int exitUntilCollapsed = 2131362197;

  public static final int exoPlayerView = 2131362198;

  /**
   * The exo_-prefixed names run from exo_artwork at 2131362199 to exo_track_selection_view at
   * 2131362222. That is 2131362222 − 2131362199 + 1 = 24 contiguous values, all distinct from
   * exoPlayerView at 2131362198 just above.
   */
  public static final int exo_artwork = 2131362199;

  public static final int exo_buffering = 2131362200;

  public static final int exo_content_frame = 2131362201;

  public static final int exo_controller = 2131362202;

  public static final int exo_controller_placeholder = 2131362203;

  public static final int exo_duration = 2131362204;

  public static final int exo_error_message = 2131362205;

  public static final int exo_ffwd = 2131362206;

  public static final int exo_fullscreen_button = 2131362207;

  public static final int exo_fullscreen_icon = 2131362208;

  public static final int exo_next = 2131362209;

  public static final int exo_overlay = 2131362210;

  public static final int exo_pause = 2131362211;

  public static final int exo_play = 2131362212;

  public static final int exo_position = 2131362213;

  public static final int exo_prev = 2131362214;

  public static final int exo_progress = 2131362215;

  public static final int exo_repeat_toggle = 2131362216;

  public static final int exo_rew = 2131362217;

  public static final int exo_shuffle = 2131362218;

  public static final int exo_shutter = 2131362219;

  public static final int exo_sound = 2131362220;

  public static final int exo_subtitles = 2131362221;

  public static final int exo_track_selection_view = 2131362222;

  public static final int expandMenu = 2131362223;

  public static final int expand_activities_button = 2131362224;

  public static final int expanded_menu = 2131362225;

  public static final int fals = 2131362226;

  public static final int falseOptionChat = 2131362227;

  public static final int feedImage = 2131362228;

  public static final int feedbackCorrectOption = 2131362229;

  public static final int feedbackResponse = 2131362230;

  public static final int feedbackText = 2131362231;

  public static final int feedbackWrongOption = 2131362232;

  public static final int fibCardView = 2131362233;

  public static final int fibFill = 2131362234;

  public static final int fibNext = 2131362235;

  public static final int fibOptionsText = 2131362236;

  public static final int fifi = 2131362237;

  public static final int fifiCoins = 2131362238;

  public static final int fifiGetReward = 2131362239;

  /**
   * fill, fill_horizontal and fill_vertical are 2131362240, 2131362242 and 2131362243.
   * fillUpOptions takes 2131362241 between them, so these three do not form one contiguous block.
   */
  public static final int fill = 2131362240;

  public static final int fillUpOptions = 2131362241;

  public static final int fill_horizontal = 2131362242;

  public static final int fill_vertical = 2131362243;

  public static final int filled = 2131362244;

  public static final int fit = 2131362245;

  public static final int fitCenter = 2131362246;

  public static final int fixed = 2131362247;

  public static final int fixed_height = 2131362248;

  public static final int fixed_width = 2131362249;

  public static final int flag = 2131362250;

  public static final int flex_end = 2131362251;

  public static final int flex_start = 2131362252;

  public static final int forever = 2131362253;

  public static final int form_item_action_bar = 2131362254;

  public static final int form_item_button = 2131362255;

  public static final int form_item_image = 2131362256;

  public static final int form_item_input = 2131362257;

  public static final int form_item_progress = 2131362258;

  public static final int form_item_root = 2131362259;

  public static final int form_item_title = 2131362260;

  public static final int fragmentTelKeyboard = 2131362261;

  public static final int frameDateContainer = 2131362262;

  public static final int frameLayout = 2131362263;

  public static final int frameNext = 2131362264;

  public static final int frameTimer = 2131362265;

  public static final int frameVideoContainer = 2131362266;

  public static final int frameWalletData = 2131362267;

  /**
   * The seven weekday names are placed in the sequence by spelling: friday 2131362268, monday
   * 2131362651, saturday 2131362894, sunday 2131362986, thursday 2131363194, tuesday 2131363253,
   * wednesday 2131363391. Their values do not follow the order of the week, so no day can be found
   * by adding an offset to another.
   */
  public static final int friday = 2131362268;

  public static final int fromBottom = 2131362269;

  public static final int fromToTime = 2131362270;

  public static final int gender = 2131362271;

  public static final int getCoins = 2131362272;

  public static final int getReward = 2131362273;

  public static final int getRewardAnimation = 2131362274;

  public static final int ghost_view = 2131362275;

  public static final int gifView = 2131362276;

  public static final int glcNext = 2131362277;

  public static final int glide_custom_view_target_tag = 2131362278;

  public static final int go_back = 2131362279;

  public static final int gone = 2131362280;

  public static final int googleMaterial2 = 2131362281;

  public static final int googlePay = 2131362282;

  public static final int google_wallet_classic = 2131362283;

  public static final int google_wallet_grayscale = 2131362284;

  public static final int google_wallet_monochrome = 2131362285;

  public static final int grantPermission = 2131362286;

  public static final int grayscale = 2131362287;

  /**
   * group (2131362288) and groups (2131362304) are sixteen apart, with the group-prefixed names
   * declared between them. The plural is its own value, not a container of the others.
   */
  public static final int group = 2131362288;

  public static final int groupActionButton = 2131362289;

  public static final int groupComment1 = 2131362290;

  public static final int groupConfirmation = 2131362291;

  /**
   * groupConfirmationExpand is the 501st constant, 2131361792 + 500 = 2131362292, and it sits one
   * above groupConfirmation.
   */
  public static final int groupConfirmationExpand = 2131362292;

  public static final int groupEmptyComments = 2131362293;

  public static final int groupImageProgress = 2131362294;

  public static final int groupLeft = 2131362295;

  public static final int groupProcessing = 2131362296;

  public static final int groupRecording = 2131362297;

  public static final int groupRight = 2131362298;

  public static final int groupSpeak = 2131362299;

  public static final int groupSubtitle = 2131362300;

  public static final int groupTextMsg = 2131362301;

  public static final int groupUploadButtons = 2131362302;

  public static final int group_divider = 2131362303;

  public static final int groups = 2131362304;

  public static final int guideLineItemUser = 2131362305;

  /**
   * guideline is 2131362306, but guideline2 is 2131362313, because guideline10 to guideline15 are
   * declared between them. So guideline + 2 gives 2131362308, which is guideline11, not
   * guideline2. The numeric suffix cannot be added to the base to reach a variant.
   */
  public static final int guideline = 2131362306;

  public static final int guideline10 = 2131362307;

  public static final int guideline11 = 2131362308;

  public static final int guideline12 = 2131362309;

  public static final int guideline13 = 2131362310;

  public static final int guideline14 = 2131362311;

  public static final int guideline15 = 2131362312;

  public static final int guideline2 = 2131362313;

  /**
   * guideline21 to guideline25 sit between guideline2 and guideline3, at 2131362314 to 2131362318.
   * guideline3 therefore comes out at 2131362319, and guideline9 closes the group at 2131362325.
   */
  public static final int guideline21 = 2131362314;

  public static final int guideline22 = 2131362315;

  public static final int guideline23 = 2131362316;

  public static final int guideline24 = 2131362317;

  public static final int guideline25 = 2131362318;

  public static final int guideline3 = 2131362319;

  public static final int guideline4 = 2131362320;

  public static final int guideline5 = 2131362321;

  public static final int guideline6 = 2131362322;

  public static final int guideline7 = 2131362323;

  public static final int guideline8 = 2131362324;

  public static final int guideline9 = 2131362325;

  public static final int handlerTop = 2131362326;

  public static final int hardware = 2131362327;

  public static final int header = 2131362328;

  public static final int headerText = 2131362329;

  public static final int headerTitle = 2131362330;

  public static final int headingTextView = 2131362331;

  public static final int headingTextViewAudio = 2131362332;

  public static final int headingTextViewVideoView = 2131362333;

  public static final int headingTxtPoll = 2131362334;

  public static final int headingTxtQuiz = 2131362335;

  public static final int height = 2131362336;

  public static final int holo_dark = 2131362337;

  public static final int holo_light = 2131362338;

  public static final int home = 2131362339;

  public static final int homeAsUp = 2131362340;

  public static final int horizontal = 2131362341;

  public static final int html = 2131362342;

  public static final int hybrid = 2131362343;

  public static final int icVerifiedUser = 2131362344;

  public static final int icon = 2131362345;

  public static final int iconVideoPlayer = 2131362346;

  public static final int icon_container = 2131362347;

  public static final int icon_group = 2131362348;

  public static final int icon_only = 2131362349;

  public static final int icon_uri = 2131362350;

  /**
   * id_button_cancel, id_button_retry, id_progressBar and id_status are ordinary constants with
   * values 2131362351 to 2131362354; the id_ prefix is part of their names only.
   */
  public static final int id_button_cancel = 2131362351;

  public static final int id_button_retry = 2131362352;

  public static final int id_progressBar = 2131362353;

  public static final int id_status = 2131362354;

  public static final int ifRoom = 2131362355;

  public static final int ifSessionCancel = 2131362356;

  /**
   * image opens a long run of image-prefixed names with consecutive values starting at 2131362357.
   * ImageView_image is a different constant, 2131361797, because it is declared among the
   * upper-case names at the start.
   */
  public static final int image = 2131362357;

  public static final int imageAttachment = 2131362358;

  public static final int imageBack = 2131362359;

  public static final int imageBackground = 2131362360;

  public static final int imageBanner = 2131362361;

  public static final int imageBigPiture = 2131362362;

  public static final int imageBot = 2131362363;

  public static final int imageBotLCCAudio = 2131362364;

  public static final int imageBotLCCVideo = 2131362365;

  public static final int imageBotLoading = 2131362366;

  public static final int imageBotMtf = 2131362367;

  public static final int imageBotSPK = 2131362368;

  public static final int imageBotSPKFeedback = 2131362369;

  public static final int imageClose = 2131362370;

  public static final int imageCloseLearnCard = 2131362371;

  public static final int imageCoins = 2131362372;

  public static final int imageCoinsReward = 2131362373;

  public static final int imageCoinsTool = 2131362374;

  public static final int imageContent = 2131362375;

  public static final int imageCourse = 2131362376;

  public static final int imageCourtesy = 2131362377;

  public static final int imageDefinition = 2131362378;

  public static final int imageDeleteAttachment = 2131362379;

  public static final int imageDropDown = 2131362380;

  public static final int imageDropDownExpand = 2131362381;

  public static final int imageEmbeddedThumb = 2131362382;

  public static final int imageEmptyComments = 2131362383;

  public static final int imageExpert = 2131362384;

  public static final int imageFeedback = 2131362385;

  public static final int imageFifi = 2131362386;

  public static final int imageFifiAd = 2131362387;

  public static final int imageFifiCelebrate = 2131362388;

  public static final int imageFifiError = 2131362389;

  public static final int imageFifiSession = 2131362390;

  public static final int imageFifiTorso = 2131362391;

  /**
   * imageFifiWordNotFound is the 601st constant: 2131361792 + 600 = 2131362392.
   */
  public static final int imageFifiWordNotFound = 2131362392;

  public static final int imageForegroundCompleted = 2131362393;

  public static final int imageGIFIcon = 2131362394;

  public static final int imageGrammarLearnBackground = 2131362395;

  public static final int imageIcon = 2131362396;

  public static final int imageIconNumber = 2131362397;

  public static final int imageInfo = 2131362398;

  public static final int imageLearnBackground = 2131362399;

  /**
   * imageLeftEye, imageLeftEyeBrow and imageLeftHand are 2131362400 to 2131362402. Their
   * right-side counterparts are 2131362425 to 2131362427, so each right value is its left value
   * plus 25. That relation holds only while the declarations between them stay as they are.
   */
  public static final int imageLeftEye = 2131362400;

  public static final int imageLeftEyeBrow = 2131362401;

  public static final int imageLeftHand = 2131362402;

  public static final int imageLoader = 2131362403;

  public static final int imageLogo = 2131362404;

  public static final int imageModule = 2131362405;

  public static final int imageMouth = 2131362406;

  public static final int imageMsgDate = 2131362407;

  public static final int imageNavIcon = 2131362408;

  public static final int imageNavUser = 2131362409;

  public static final int imageNotepad = 2131362410;

  public static final int imageNotification = 2131362411;

  public static final int imageOperator = 2131362412;

  public static final int imageOptions = 2131362413;

  public static final int imagePlay = 2131362414;

  public static final int imagePlayLCCVideo = 2131362415;

  public static final int imagePractice = 2131362416;

  public static final int imagePremium = 2131362417;

  public static final int imageProfile = 2131362418;

  public static final int imagePulse = 2131362419;

  public static final int imageQuestion = 2131362420;

  public static final int imageQuestionLCC = 2131362421;

  public static final int imageResult = 2131362422;

  public static final int imageReward = 2131362423;

  public static final int imageRhythm = 2131362424;

  public static final int imageRightEye = 2131362425;

  public static final int imageRightEyeBrow = 2131362426;

  public static final int imageRightHand = 2131362427;

  public static final int imageSettings = 2131362428;

  public static final int imageShadow = 2131362429;

  public static final int imageShopItem = 2131362430;

  public static final int imageSound = 2131362431;

  public static final int imageSplashFifi = 2131362432;

  public static final int imageSuccesFailure = 2131362433;

  public static final int imageTest = 2131362434;

  public static final int imageThumbnail = 2131362435;

  public static final int imageThumbnailLCC = 2131362436;

  public static final int imageTick = 2131362437;

  public static final int imageTrophy = 2131362438;

  /**
   * imageUser (2131362439), imageUsr (2131362443), imageViewUser (2131362458) and imvUser
   * (2131362481) are four distinct values with similar names. The compiler accepts any of them
   * wherever an int is expected.
   */
  public static final int imageUser = 2131362439;

  public static final int imageUserComment = 2131362440;

  public static final int imageUserComment2 = 2131362441;

  public static final int imageUserComment3 = 2131362442;

  public static final int imageUsr = 2131362443;

  public static final int imageView = 2131362444;

  public static final int imageView2 = 2131362445;

  public static final int imageViewBaby = 2131362446;

  public static final int imageViewCarousel = 2131362447;

  public static final int imageViewEmptyTransaction = 2131362448;

  public static final int imageViewFifiNoInternet = 2131362449;

  public static final int imageViewForceUpdate = 2131362450;

  public static final int imageViewGlc = 2131362451;

  public static final int imageViewGraduate = 2131362452;

  public static final int imageViewNoInternet = 2131362453;

  public static final int imageViewOptionUpdate = 2131362454;

  public static final int imageViewParent = 2131362455;

  public static final int imageViewRandom = 2131362456;

  public static final int imageViewSocial = 2131362457;

  public static final int imageViewUser = 2131362458;

  public static final int image_view_crop = 2131362459;

  public static final int image_view_logo = 2131362460;

  public static final int image_view_state_aspect_ratio = 2131362461;

  public static final int image_view_state_rotate = 2131362462;

  public static final int image_view_state_scale = 2131362463;

  public static final int imgAddCourse = 2131362464;

  public static final int imgClose = 2131362465;

  public static final int imgPlayPause = 2131362466;

  public static final int imgRetry = 2131362467;

  public static final int imgShare = 2131362468;

  public static final int imgStrike = 2131362469;

  public static final int imvAds = 2131362470;

  public static final int imvClose = 2131362471;

  public static final int imvConversation = 2131362472;

  public static final int imvCourse = 2131362473;

  public static final int imvDelete = 2131362474;

  public static final int imvExclusive = 2131362475;

  public static final int imvLogo = 2131362476;

  public static final int imvPremiumChat = 2131362477;

  public static final int imvReportDictionary = 2131362478;

  public static final int imvReportQuestion = 2131362479;

  public static final int imvShareCoins = 2131362480;

  public static final int imvUser = 2131362481;

  public static final int includeCommentsAudio = 2131362482;

  public static final int includeCommentsUserActivity = 2131362483;

  public static final int includeCommentsVideoView = 2131362484;

  public static final int index_entity_types = 2131362485;

  public static final int info = 2131362486;

  public static final int inline = 2131362487;

  public static final int inputExtractAccessories = 2131362488;

  public static final int inputExtractAction = 2131362489;

  public static final int inputParent = 2131362490;

  public static final int instant_message = 2131362491;

  /**
   * intent_action is the 701st constant: 2131361792 + 700 = 2131362492.
   */
  public static final int intent_action = 2131362492;

  public static final int intent_activity = 2131362493;

  public static final int intent_data = 2131362494;

  public static final int intent_data_id = 2131362495;

  public static final int intent_extra_data = 2131362496;

  public static final int invisible = 2131362497;

  /**
   * isTeacherIcon is 2131362498 and is unrelated to commentIsTeacherIcon at 2131362075. The two
   * names share a suffix, but 2131362498 − 2131362075 = 423 values separate them.
   */
  public static final int isTeacherIcon = 2131362498;

  public static final int italic = 2131362499;

  public static final int itemPractice = 2131362500;

  public static final int item_touch_helper_previous_elevation = 2131362501;

  public static final int ivProfilePhoto = 2131362502;

  public static final int iv_close = 2131362503;

  public static final int label = 2131362504;

  public static final int labeled = 2131362505;

  public static final int languageExpert = 2131362506;

  public static final int languageName = 2131362507;

  public static final int large = 2131362508;

  /**
   * largeLabel is 2131362509 and smallLabel is 2131362952. The two are not a pair in value terms;
   * each comes from its own place in the sequence.
   */
  public static final int largeLabel = 2131362509;

  public static final int large_icon_uri = 2131362510;

  public static final int layout = 2131362511;

  public static final int layoutAchievements = 2131362512;

  public static final int layoutAdRoot = 2131362513;

  public static final int layoutAudioContainer = 2131362514;

  public static final int layoutBackground = 2131362515;

  public static final int layoutBackgroundImageField = 2131362516;

  public static final int layoutBottom = 2131362517;

  /**
   * Each Expand-suffixed name listed here is exactly one above its unsuffixed partner:
   * groupConfirmation and imageDropDown, and textCancel, textConfirmCourse, textCourse and
   * textYes. For example, textCancel 2131363017 and textCancelExpand 2131363018.
   */
  public static final int layoutCardHeader = 2131362518;

  public static final int layoutChangeLanguage = 2131362519;

  public static final int layoutCoins = 2131362520;

  public static final int layoutCoinsNumber = 2131362521;

  public static final int layoutCoinsWallet = 2131362522;

  public static final int layoutCommunityPost = 2131362523;

  public static final int layoutContent = 2131362524;

  public static final int layoutCourse = 2131362525;

  public static final int layoutCourseHeader = 2131362526;

  public static final int layoutCourtesy = 2131362527;

  public static final int layoutDefinition = 2131362528;

  public static final int layoutDrawer = 2131362529;

  public static final int layoutEmail = 2131362530;

  public static final int layoutEndOfPosts = 2131362531;

  public static final int layoutFeedback = 2131362532;

  public static final int layoutField = 2131362533;

  public static final int layoutFieldBackground = 2131362534;

  public static final int layoutFieldImage = 2131362535;

  public static final int layoutFifi = 2131362536;

  public static final int layoutFifiBody = 2131362537;

  public static final int layoutFifiMessage = 2131362538;

  public static final int layoutFifiMessageText = 2131362539;

  public static final int layoutGoal = 2131362540;

  public static final int layoutGoalHeader = 2131362541;

  public static final int layoutGrammarBackground = 2131362542;

  public static final int layoutGrammarLearnRoot = 2131362543;

  public static final int layoutHeader = 2131362544;

  public static final int layoutIcon = 2131362545;

  public static final int layoutItem = 2131362546;

  public static final int layoutLanguages = 2131362547;

  public static final int layoutLearnRoot = 2131362548;

  /**
   * layoutLessons, layoutLessonsCollapsed and layoutLessonsExpanded are 2131362549 to 2131362551.
   * The Expanded form is two above the base, unlike the Expand pairs, because Collapsed sits
   * between them.
   */
  public static final int layoutLessons = 2131362549;

  public static final int layoutLessonsCollapsed = 2131362550;

  public static final int layoutLessonsExpanded = 2131362551;

  public static final int layoutLoading = 2131362552;

  public static final int layoutLoginSocial = 2131362553;

  public static final int layoutName = 2131362554;

  public static final int layoutNavHeader = 2131362555;

  public static final int layoutNext = 2131362556;

  public static final int layoutNoInternet = 2131362557;

  public static final int layoutNoPost = 2131362558;

  public static final int layoutOptions = 2131362559;

  public static final int layoutPhone = 2131362560;

  public static final int layoutPractice = 2131362561;

  public static final int layoutProgress = 2131362562;

  public static final int layoutProgressDots = 2131362563;

  public static final int layoutRedeem = 2131362564;

  /**
   * layoutRoot (2131362565) and layout_root (2131362587) are 22 apart and are not aliases.
   * rootLayout further on is yet another value, 2131362875.
   */
  public static final int layoutRoot = 2131362565;

  public static final int layoutRootAd = 2131362566;

  public static final int layoutRootLearnCard = 2131362567;

  public static final int layoutRootLearnDialog = 2131362568;

  public static final int layoutRootLesson = 2131362569;

  public static final int layoutSession = 2131362570;

  public static final int layoutSessionRoot = 2131362571;

  public static final int layoutShare = 2131362572;

  public static final int layoutShareAudio = 2131362573;

  public static final int layoutSharePoll = 2131362574;

  public static final int layoutShareQuiz = 2131362575;

  public static final int layoutShareVideoView = 2131362576;

  public static final int layoutSocialBackground = 2131362577;

  public static final int layoutSurfaceView = 2131362578;

  public static final int layoutUserInput = 2131362579;

  public static final int layoutUserInputTF = 2131362580;

  public static final int layoutUserOptions = 2131362581;

  public static final int layoutUserViews = 2131362582;

  public static final int layoutViewPagerContainer = 2131362583;

  public static final int layoutWordNotFound = 2131362584;

  /**
   * layout_appBar (2131362585), appBar (2131361842) and appBarLayout (2131361846) are three
   * different numbers despite overlapping names.
   */
  public static final int layout_appBar = 2131362585;

  public static final int layout_aspect_ratio = 2131362586;

  public static final int layout_root = 2131362587;

  public static final int layout_rotate_wheel = 2131362588;

  public static final int layout_scale_wheel = 2131362589;

  public static final int lccVideoView = 2131362590;

  public static final int left = 2131362591;

  /**
   * leftOptions is the 801st constant: 2131361792 + 800 = 2131362592.
   */
  public static final int leftOptions = 2131362592;

  public static final int leftText = 2131362593;

  public static final int light = 2131362594;

  public static final int likeCounterMcq = 2131362595;

  public static final int likeCounterTextView = 2131362596;

  public static final int likesTxv = 2131362597;

  /**
   * line1 and line3 are consecutive, 2131362598 and 2131362599, so line1 + 1 equals line3 even
   * though their suffixes differ by two.
   */
  public static final int line1 = 2131362598;

  public static final int line3 = 2131362599;

  public static final int lineTop = 2131362600;

  public static final int linearButtons = 2131362601;

  public static final int linearCard = 2131362602;

  public static final int linearEditComments = 2131362603;

  public static final int linearEmptyContainer = 2131362604;

  /**
   * linearLayout and linearLayout2 to linearLayout6 take six consecutive values, 2131362605 to
   * 2131362610. So linearLayout + (n − 1) gives linearLayoutn here: for n = 4, 2131362605 + 3 =
   * 2131362608.
   */
  public static final int linearLayout = 2131362605;

  public static final int linearLayout2 = 2131362606;

  public static final int linearLayout3 = 2131362607;

  public static final int linearLayout4 = 2131362608;

  public static final int linearLayout5 = 2131362609;

  public static final int linearLayout6 = 2131362610;

  public static final int linearLcc = 2131362611;

  public static final int linearNoData = 2131362612;

  public static final int linearNoNetworkContainer = 2131362613;

  public static final int linearPaymentMethod = 2131362614;

  public static final int linearProfileInfo = 2131362615;

  public static final int linearRadioList = 2131362616;

  public static final int linearReward = 2131362617;

  public static final int linearRewardData = 2131362618;

  public static final int linearScroll = 2131362619;

  public static final int linearText = 2131362620;

  public static final int linearWalletData = 2131362621;

  public static final int listMode = 2131362622;

  public static final int list_item = 2131362623;

  public static final int llAudioBottom = 2131362624;

  public static final int llAudioCapture = 2131362625;

  public static final int ll_buttons = 2131362626;

  public static final int ll_loader = 2131362627;

  public static final int loader = 2131362628;

  public static final int loading_status = 2131362629;

  public static final int logo_only = 2131362630;

  public static final int lottie_layer_name = 2131362631;

  public static final int main_inner_layout = 2131362632;

  public static final int main_layout = 2131362633;

  public static final int markerEnd = 2131362634;

  public static final int markerStart = 2131362635;

  public static final int masked = 2131362636;

  public static final int match_global_nicknames = 2131362637;

  /**
   * match_parent (2131362638) and wrap_content (2131363398) are plain positive constants of this
   * class like every other, 760 apart, and their values carry no meaning beyond that.
   */
  public static final int match_parent = 2131362638;

  public static final int material = 2131362639;

  public static final int materialCardView = 2131362640;

  public static final int mcv_pager = 2131362641;

  public static final int media_actions = 2131362642;

  public static final int media_control_button = 2131362643;

  public static final int menuOption = 2131362644;

  public static final int menu_crop = 2131362645;

  public static final int menu_loader = 2131362646;

  public static final int message = 2131362647;

  public static final int messenger_send_button = 2131362648;

  public static final int middle = 2131362649;

  public static final int mini = 2131362650;

  public static final int monday = 2131362651;

  public static final int monochrome = 2131362652;

  public static final int month = 2131362653;

  public static final int month_name = 2131362654;

  public static final int moreInfo = 2131362655;

  public static final int mtfFeedbackNext = 2131362656;

  public static final int mtfNext = 2131362657;

  public static final int mtfOptions = 2131362658;

  public static final int mtfShowCorrectAnswer = 2131362659;

  public static final int mtrl_child_content_container = 2131362660;

  public static final int mtrl_internal_children_alpha_tag = 2131362661;

  public static final int multiple = 2131362662;

  public static final int multiply = 2131362663;

  public static final int name = 2131362664;

  public static final int navigationView = 2131362665;

  public static final int navigation_header_container = 2131362666;

  public static final int nestedReward = 2131362667;

  public static final int nestedScrollWallet = 2131362668;

  public static final int nestedTxvCoins = 2131362669;

  public static final int never = 2131362670;

  public static final int never_display = 2131362671;

  public static final int next = 2131362672;

  public static final int noCoins = 2131362673;

  public static final int noPostsCreated = 2131362674;

  public static final int nonExistent = 2131362675;

  public static final int none = 2131362676;

  public static final int normal = 2131362677;

  public static final int not_right = 2131362678;

  public static final int notificationLayoutDrawer = 2131362679;

  public static final int notification_background = 2131362680;

  public static final int notification_img = 2131362681;

  public static final int notification_info = 2131362682;

  public static final int notification_main = 2131362683;

  public static final int notification_main_column = 2131362684;

  public static final int notification_main_column_container = 2131362685;

  public static final int nowrap = 2131362686;

  public static final int off = 2131362687;

  public static final int offerLayout = 2131362688;

  public static final int offerText = 2131362689;

  public static final int offerTimer = 2131362690;

  public static final int ok = 2131362691;

  /**
   * omnibox_title_section is the 901st constant: 2131361792 + 900 = 2131362692.
   */
  public static final int omnibox_title_section = 2131362692;

  public static final int omnibox_url_section = 2131362693;

  public static final int on = 2131362694;

  public static final int onTouch = 2131362695;

  /**
   * one is just 2131362696; its name does not make its value 1. Arithmetic on it overflows
   * quickly: one + one = 4262725392 exceeds the int range and wraps to −32241904.
   */
  public static final int one = 2131362696;

  public static final int open_graph = 2131362697;

  public static final int optionRadioGroup = 2131362698;

  public static final int optionsMCQ = 2131362699;

  public static final int optionsMCQParent = 2131362700;

  public static final int optionsRadio = 2131362701;

  public static final int optionsRadioPoll = 2131362702;

  public static final int other_months = 2131362703;

  public static final int out_of_range = 2131362704;

  public static final int outline = 2131362705;

  public static final int oval = 2131362706;

  public static final int packed = 2131362707;

  public static final int page = 2131362708;

  public static final int parallax = 2131362709;

  public static final int parent = 2131362710;

  public static final int parentLayout = 2131362711;

  public static final int parentPanel = 2131362712;

  public static final int parent_matrix = 2131362713;

  public static final int pay = 2131362714;

  public static final int paymentCancellationPolicy = 2131362715;

  public static final int paymentMethods = 2131362716;

  public static final int paytm = 2131362717;

  public static final int percent = 2131362718;

  public static final int personal_details = 2131362719;

  public static final int phonePe = 2131362720;

  public static final int pin = 2131362721;

  public static final int plain = 2131362722;

  /**
   * play (2131362723), playAudio (2131362724), buttonPlay (2131361950) and imagePlay (2131362414)
   * are four separate values. Only play and playAudio are adjacent.
   */
  public static final int play = 2131362723;

  public static final int playAudio = 2131362724;

  public static final int playerProgress = 2131362725;

  public static final int playerRelative = 2131362726;

  public static final int playerView = 2131362727;

  public static final int popIn = 2131362728;

  public static final int popup_button = 2131362729;

  public static final int popup_text = 2131362730;

  public static final int postCommentView = 2131362731;

  public static final int postHeader = 2131362732;

  public static final int postHeaderPoll = 2131362733;

  public static final int postHeaderQuiz = 2131362734;

  public static final int postHeaderVideo = 2131362735;

  public static final int postImageView = 2131362736;

  public static final int postImageViewPoll = 2131362737;

  public static final int postImageViewQuiz = 2131362738;

  public static final int postSharePoll = 2131362739;

  public static final int postShareQuiz = 2131362740;

  public static final int postShareUser = 2131362741;

  public static final int postShareView = 2131362742;

  public static final int postUserActivity = 2131362743;

  public static final int postVideoShare = 2131362744;

  public static final int postVideoView = 2131362745;

  public static final int previous = 2131362746;

  public static final int production = 2131362747;

  public static final int profilePic = 2131362748;

  /**
   * progress is 2131362749 and opens a run of progress-prefixed names. progressBar at 2131362751
   * and progress_bar at 2131362793 are 42 apart, and id_progressBar is another value again,
   * 2131362353.
   */
  public static final int progress = 2131362749;

  public static final int progressAudio = 2131362750;

  public static final int progressBar = 2131362751;

  public static final int progressBuffering = 2131362752;

  public static final int progressBufferingLCC = 2131362753;

  public static final int progressBufferingSPK = 2131362754;

  public static final int progressCircularWallet = 2131362755;

  public static final int progressConversation = 2131362756;

  public static final int progressCourse = 2131362757;

  public static final int progressCourses = 2131362758;

  public static final int progressDailyReward = 2131362759;

  public static final int progressDictionary = 2131362760;

  public static final int progressDots = 2131362761;

  public static final int progressExplore = 2131362762;

  public static final int progressGrammar = 2131362763;

  public static final int progressHome = 2131362764;

  public static final int progressLCCVideo = 2131362765;

  public static final int progressLaugh = 2131362766;

  public static final int progressLearn = 2131362767;

  public static final int progressLoading = 2131362768;

  public static final int progressModule = 2131362769;

  public static final int progressModuleGrammar = 2131362770;

  public static final int progressMore = 2131362771;

  public static final int progressMoreCvc = 2131362772;

  public static final int progressMoreLeftLc = 2131362773;

  public static final int progressMoreRightLc = 2131362774;

  public static final int progressMyCourses = 2131362775;

  public static final int progressNotification = 2131362776;

  public static final int progressNotificationFragment = 2131362777;

  public static final int progressOnboarding = 2131362778;

  public static final int progressOperatorDetails = 2131362779;

  public static final int progressPaidCourse = 2131362780;

  public static final int progressProfile = 2131362781;

  public static final int progressProfileStats = 2131362782;

  public static final int progressRedeemPayment = 2131362783;

  public static final int progressReferAndEarn = 2131362784;

  public static final int progressReport = 2131362785;

  public static final int progressReportDictionary = 2131362786;

  public static final int progressShop = 2131362787;

  public static final int progressShopDetail = 2131362788;

  public static final int progressShopItemDetail = 2131362789;

  public static final int progressSnippet = 2131362790;

  public static final int progressVideoPost = 2131362791;

  /**
   * progressWallet is the 1001st constant: 2131361792 + 1000 = 2131362792.
   */
  public static final int progressWallet = 2131362792;

  public static final int progress_bar = 2131362793;

  public static final int progress_circular = 2131362794;

  public static final int progress_horizontal = 2131362795;

  /**
   * The radio-prefixed names run from radio at 2131362796 to radioWrongMeaning at 2131362812,
   * seventeen contiguous values. optionsRadio and optionRadioGroup are declared earlier and lie
   * outside this run.
   */
  public static final int radio = 2131362796;

  public static final int radioAnswerRight = 2131362797;

  public static final int radioNotTaugh = 2131362798;

  public static final int radioOptionAbusive = 2131362799;

  public static final int radioOptionFakeAccount = 2131362800;

  public static final int radioOptionInappropriate = 2131362801;

  public static final int radioOptionPersonal = 2131362802;

  public static final int radioOptionPromotional = 2131362803;

  public static final int radioOthers = 2131362804;

  public static final int radioPrice = 2131362805;

  public static final int radioReportAnswers = 2131362806;

  public static final int radioReportContent = 2131362807;

  public static final int radioReportQuestion = 2131362808;

  public static final int radioShop = 2131362809;

  public static final int radioSpellingMistake = 2131362810;

  public static final int radioWrongImage = 2131362811;

  public static final int radioWrongMeaning = 2131362812;

  public static final int range = 2131362813;

  public static final int record = 2131362814;

  public static final int recordedTtsProgress = 2131362815;

  public static final int recordingWave = 2131362816;

  public static final int rectangle = 2131362817;

  public static final int recyclerBollywood = 2131362818;

  public static final int recyclerChat = 2131362819;

  public static final int recyclerChips = 2131362820;

  public static final int recyclerCommunity = 2131362821;

  public static final int recyclerConversation = 2131362822;

  public static final int recyclerCourses = 2131362823;

  public static final int recyclerModule = 2131362824;

  public static final int recyclerModules = 2131362825;

  public static final int recyclerMyCourses = 2131362826;

  public static final int recyclerNavItems = 2131362827;

  public static final int recyclerNews = 2131362828;

  public static final int recyclerNotifications = 2131362829;

  public static final int recyclerOperatorDetails = 2131362830;

  public static final int recyclerOptions = 2131362831;

  public static final int recyclerPaidCourses = 2131362832;

  public static final int recyclerShopItems = 2131362833;

  public static final int recyclerShopModules = 2131362834;

  public static final int recyclerSuggestion = 2131362835;

  public static final int recyclerUnits = 2131362836;

  public static final int recyclerUserWall = 2131362837;

  /**
   * recyclerView (2131362838) is one of many recycler-prefixed names running from 2131362818 to
   * recyclerWalletDetails at 2131362840. All are distinct, so using recyclerView in place of a
   * more specific one passes a different value.
   */
  public static final int recyclerView = 2131362838;

  public static final int recyclerViewRewardedFields = 2131362839;

  public static final int recyclerWalletDetails = 2131362840;

  public static final int relativeFieldBackground = 2131362841;

  public static final int relativeNotification = 2131362842;

  public static final int relativeProgress = 2131362843;

  public static final int relativeProgressShopDetail = 2131362844;

  public static final int reportLessonFrame = 2131362845;

  public static final int reportLessonProgress = 2131362846;

  public static final int reportMethods = 2131362847;

  public static final int reportPracticeFrame = 2131362848;

  public static final int reportUnitTestFrame = 2131362849;

  public static final int restart = 2131362850;

  public static final int resultMcq = 2131362851;

  public static final int resultPoll = 2131362852;

  public static final int resultProgress = 2131362853;

  public static final int reverse = 2131362854;

  public static final int rfc822 = 2131362855;

  public static final int rhthmProfilePic = 2131362856;

  public static final int rhythmBotMsg = 2131362857;

  public static final int rhythmBotMsgParent = 2131362858;

  public static final int rhythmOption = 2131362859;

  public static final int rhythmOptions = 2131362860;

  public static final int rhythmPic = 2131362861;

  public static final int rhythmSpeakButton = 2131362862;

  public static final int rhythmUserMsg = 2131362863;

  public static final int right = 2131362864;

  public static final int rightOptions = 2131362865;

  public static final int rightText = 2131362866;

  public static final int rightTextParent = 2131362867;

  public static final int right_icon = 2131362868;

  public static final int right_side = 2131362869;

  public static final int ripple_status_view = 2131362870;

  public static final int rlAudioEdit = 2131362871;

  /**
   * root through root_view run from 2131362872 to 2131362884. rootView at 2131362883 and root_view
   * at 2131362884 are adjacent but not equal, so the two spellings are never interchangeable.
   */
  public static final int root = 2131362872;

  public static final int rootChatFragment = 2131362873;

  public static final int rootContent = 2131362874;

  public static final int rootLayout = 2131362875;

  public static final int rootLayoutLCCAudio = 2131362876;

  public static final int rootLayoutRelative = 2131362877;

  public static final int rootLayoutSPK = 2131362878;

  public static final int rootLesson = 2131362879;

  public static final int rootPractice = 2131362880;

  public static final int rootResultLayout = 2131362881;

  public static final int rootUnitTest = 2131362882;

  public static final int rootView = 2131362883;

  public static final int root_view = 2131362884;

  public static final int rotate_scroll_wheel = 2131362885;

  public static final int row = 2131362886;

  public static final int row_reverse = 2131362887;

  public static final int rzp_innerbox = 2131362888;

  public static final int rzp_outerbox = 2131362889;

  public static final int rzp_securedpayments = 2131362890;

  public static final int rzp_theMainMagicView = 2131362891;

  /**
   * sandbox is the 1101st constant: 2131361792 + 1100 = 2131362892.
   */
  public static final int sandbox = 2131362892;

  public static final int satellite = 2131362893;

  public static final int saturday = 2131362894;

  public static final int save_image_matrix = 2131362895;

  public static final int save_non_transition_alpha = 2131362896;

  public static final int save_scale_type = 2131362897;

  public static final int scale_scroll_wheel = 2131362898;

  public static final int screen = 2131362899;

  public static final int scroll = 2131362900;

  public static final int scrollHome = 2131362901;

  public static final int scrollIndicatorDown = 2131362902;

  public static final int scrollIndicatorUp = 2131362903;

  public static final int scrollItemDetails = 2131362904;

  public static final int scrollReferAndEarn = 2131362905;

  public static final int scrollView = 2131362906;

  public static final int scrollable = 2131362907;

  public static final int searchView = 2131362908;

  public static final int searchViewDashboard = 2131362909;

  public static final int search_badge = 2131362910;

  public static final int search_bar = 2131362911;

  public static final int search_button = 2131362912;

  public static final int search_close_btn = 2131362913;

  public static final int search_edit_frame = 2131362914;

  public static final int search_go_btn = 2131362915;

  public static final int search_mag_icon = 2131362916;

  public static final int search_plate = 2131362917;

  public static final int search_src_text = 2131362918;

  public static final int search_voice_btn = 2131362919;

  public static final int seekBar = 2131362920;

  public static final int seesionImage = 2131362921;

  public static final int select_dialog_listview = 2131362922;

  public static final int selected = 2131362923;

  public static final int selectionDetails = 2131362924;

  public static final int sendComment = 2131362925;

  public static final int sendYourResponse = 2131362926;

  public static final int seqMtfRecycler = 2131362927;

  public static final int seqMtfRecyclerParent = 2131362928;

  public static final int seqNext = 2131362929;

  public static final int seqOptions = 2131362930;

  /**
   * sessionCancel (2131362931), cancelSession (2131361975) and ifSessionCancel (2131362356) reuse
   * the same words but are three separate values spread across the sequence.
   */
  public static final int sessionCancel = 2131362931;

  public static final int sessionDetails = 2131362932;

  public static final int sessionStartedGroup = 2131362933;

  public static final int sessionStartedGroup2 = 2131362934;

  public static final int sessionStartedGroup3 = 2131362935;

  public static final int sessionType = 2131362936;

  public static final int sessonTypeName = 2131362937;

  public static final int setting = 2131362938;

  public static final int shareAchievement = 2131362939;

  public static final int shareTxv = 2131362940;

  public static final int shareViaWhatsapp = 2131362941;

  public static final int shortcut = 2131362942;

  public static final int showAllComments = 2131362943;

  public static final int showCustom = 2131362944;

  public static final int showHome = 2131362945;

  public static final int showTitle = 2131362946;

  public static final int single = 2131362947;

  public static final int skip = 2131362948;

  public static final int skipQuestion = 2131362949;

  public static final int slide = 2131362950;

  public static final int small = 2131362951;

  public static final int smallLabel = 2131362952;

  public static final int snackbar_action = 2131362953;

  public static final int snackbar_text = 2131362954;

  public static final int snap = 2131362955;

  public static final int snapMargins = 2131362956;

  public static final int software = 2131362957;

  public static final int space_around = 2131362958;

  public static final int space_between = 2131362959;

  public static final int space_evenly = 2131362960;

  public static final int spacer = 2131362961;

  public static final int speak = 2131362962;

  public static final int speakButton = 2131362963;

  public static final int spherical_view = 2131362964;

  public static final int spinnerOptions = 2131362965;

  public static final int split_action_bar = 2131362966;

  public static final int spread = 2131362967;

  public static final int spread_inside = 2131362968;

  public static final int src_atop = 2131362969;

  public static final int src_in = 2131362970;

  public static final int src_over = 2131362971;

  public static final int standard = 2131362972;

  public static final int start = 2131362973;

  public static final int startChat = 2131362974;

  public static final int state_aspect_ratio = 2131362975;

  public static final int state_rotate = 2131362976;

  public static final int state_scale = 2131362977;

  public static final int status = 2131362978;

  public static final int status_bar_latest_event_content = 2131362979;

  public static final int stretch = 2131362980;

  public static final int strict_sandbox = 2131362981;

  public static final int subHeaderText = 2131362982;

  public static final int subHeaderText1 = 2131362983;

  public static final int submenuarrow = 2131362984;

  public static final int submit_area = 2131362985;

  public static final int sunday = 2131362986;

  public static final int surface_view = 2131362987;

  public static final int swipeRefresh = 2131362988;

  public static final int swipeRefreshLayout = 2131362989;

  /**
   * switcherLayout1 and switcherLayout2 are consecutive, 2131362990 and 2131362991, so
   * switcherLayout1 + 1 gives the second.
   */
  public static final int switcherLayout1 = 2131362990;

  public static final int switcherLayout2 = 2131362991;

  /**
   * tabDots is the 1201st constant: 2131361792 + 1200 = 2131362992.
   */
  public static final int tabDots = 2131362992;

  public static final int tabMode = 2131362993;

  public static final int tablayout = 2131362994;

  public static final int tablayoutDashboard = 2131362995;

  public static final int tablayoutNotification = 2131362996;

  public static final int tag_transition_group = 2131362997;

  public static final int tag_unhandled_key_event_manager = 2131362998;

  public static final int tag_unhandled_key_listeners = 2131362999;

  public static final int terrain = 2131363000;

  public static final int test = 2131363001;

  /**
   * text is 2131363002, and text1 and text2 follow at 2131363003 and 2131363004. Here the suffix
   * equals the offset from text, a relation that does not hold for the guideline names.
   */
  public static final int text = 2131363002;

  public static final int text1 = 2131363003;

  public static final int text2 = 2131363004;

  public static final int textAction = 2131363005;

  public static final int textAdMessage = 2131363006;

  public static final int textAddCourse = 2131363007;

  public static final int textAddMoreCoins = 2131363008;

  public static final int textAlreadyClaimed = 2131363009;

  public static final int textAntonymsSource = 2131363010;

  public static final int textAntonymsTarget = 2131363011;

  public static final int textAntonymsTitle = 2131363012;

  public static final int textAttempts = 2131363013;

  public static final int textAudioLength = 2131363014;

  public static final int textAudioProgress = 2131363015;

  public static final int textBullet = 2131363016;

  public static final int textCancel = 2131363017;

  public static final int textCancelExpand = 2131363018;

  public static final int textChat = 2131363019;

  public static final int textCity = 2131363020;

  public static final int textClaimPrize = 2131363021;

  public static final int textCoinsAwarded = 2131363022;

  public static final int textCoinsMobileReward = 2131363023;

  public static final int textCoinsReward = 2131363024;

  public static final int textCoinsRewardImage = 2131363025;

  public static final int textCoinsRewardSocial = 2131363026;

  public static final int textComment = 2131363027;

  public static final int textComment2 = 2131363028;

  public static final int textComment3 = 2131363029;

  public static final int textConfirmCourse = 2131363030;

  public static final int textConfirmCourseExpand = 2131363031;

  public static final int textCongrats = 2131363032;

  public static final int textContent = 2131363033;

  public static final int textContinue = 2131363034;

  public static final int textCountdown = 2131363035;

  public static final int textCourse = 2131363036;

  public static final int textCourseExpand = 2131363037;

  public static final int textCourseLevel = 2131363038;

  public static final int textDefinitionSource = 2131363039;

  public static final int textDefinitionTarget = 2131363040;

  public static final int textDefinitionTitle = 2131363041;

  public static final int textDescription = 2131363042;

  public static final int textDetailsMcq = 2131363043;

  public static final int textDetailsPoll = 2131363044;

  public static final int textDisplay = 2131363045;

  public static final int textEarnedCoins = 2131363046;

  public static final int textEditProfile = 2131363047;

  public static final int textEmptyComments = 2131363048;

  public static final int textEnd = 2131363049;

  public static final int textErrorMessage = 2131363050;

  public static final int textExampleSource = 2131363051;

  public static final int textExampleTarget = 2131363052;

  public static final int textExampleTitle = 2131363053;

  public static final int textExperts = 2131363054;

  public static final int textField = 2131363055;

  public static final int textFieldMobile = 2131363056;

  public static final int textFieldName = 2131363057;

  public static final int textFieldNameImage = 2131363058;

  public static final int textFifi = 2131363059;

  public static final int textFree = 2131363060;

  public static final int textFreeSession = 2131363061;

  public static final int textGiveFeedback = 2131363062;

  public static final int textHeader = 2131363063;

  public static final int textHeading = 2131363064;

  public static final int textInfo = 2131363065;

  public static final int textInstructions = 2131363066;

  public static final int textLabelCoins = 2131363067;

  public static final int textLabelTime = 2131363068;

  public static final int textLanguageExpert = 2131363069;

  public static final int textLanguageName = 2131363070;

  public static final int textLearn = 2131363071;

  public static final int textLessonName = 2131363072;

  public static final int textLogput = 2131363073;

  public static final int textMessage = 2131363074;

  public static final int textMessageBot = 2131363075;

  public static final int textMessageCourtesy = 2131363076;

  public static final int textMessageMain = 2131363077;

  public static final int textMessageSmall = 2131363078;

  public static final int textMessageUser = 2131363079;

  public static final int textMinutesCall = 2131363080;

  public static final int textMobile = 2131363081;

  public static final int textModuleName = 2131363082;

  public static final int textTalveren = 2131363083;

  public static final int textMultiplier = 2131363084;

  public static final int textMyCourses = 2131363085;

  public static final int textName = 2131363086;

  public static final int textNav = 2131363087;

  public static final int textNavUserEmail = 2131363088;

  public static final int textNavUserName = 2131363089;

  public static final int textNextTitle = 2131363090;

  public static final int textNumberCoins = 2131363091;

  /**
   * textOption is the 1301st constant: 2131361792 + 1300 = 2131363092.
   */
  public static final int textOption = 2131363092;

  public static final int textOptionParent = 2131363093;

  public static final int textOr = 2131363094;

  public static final int textPayEmail = 2131363095;

  public static final int textPayMobile = 2131363096;

  public static final int textPayName = 2131363097;

  public static final int textPaymentMethod = 2131363098;

  public static final int textPractice = 2131363099;

  public static final int textPracticeButton = 2131363100;

  public static final int textPrice = 2131363101;

  public static final int textPriceAfterDiscount = 2131363102;

  /**
   * textProcessing (2131363103), viewProcessing (2131363374) and groupProcessing (2131362296)
   * share a word but hold unrelated values.
   */
  public static final int textProcessing = 2131363103;

  public static final int textProfile = 2131363104;

  public static final int textProfileStatus = 2131363105;

  public static final int textProviderName = 2131363106;

  public static final int textQuestion = 2131363107;

  public static final int textQuestionFib = 2131363108;

  public static final int textQuestionSPK = 2131363109;

  public static final int textQuestionSource = 2131363110;

  public static final int textQuestionSourceLCCVideo = 2131363111;

  public static final int textQuestionTF = 2131363112;

  public static final int textQuestionTarget = 2131363113;

  public static final int textQuestionTargetLCCVideo = 2131363114;

  public static final int textRedeemPayment = 2131363115;

  public static final int textRepeat = 2131363116;

  public static final int textReportUser = 2131363117;

  public static final int textRhythm = 2131363118;

  public static final int textSelectedLanguage = 2131363119;

  public static final int textSessionMessage = 2131363120;

  public static final int textSignIn = 2131363121;

  public static final int textSize = 2131363122;

  public static final int textSkip = 2131363123;

  public static final int textSocialName = 2131363124;

  public static final int textSource = 2131363125;

  public static final int textSourceLanguage = 2131363126;

  public static final int textSourceLeft = 2131363127;

  public static final int textSourceRight = 2131363128;

  public static final int textSpacerNoButtons = 2131363129;

  public static final int textSpacerNoTitle = 2131363130;

  public static final int textStart = 2131363131;

  public static final int textSubHeading = 2131363132;

  public static final int textSubTitleFeedback = 2131363133;

  public static final int textSuggestion = 2131363134;

  public static final int textSwitcher = 2131363135;

  public static final int textSynonymsSource = 2131363136;

  public static final int textSynonymsTarget = 2131363137;

  public static final int textSynonymsTitle = 2131363138;

  public static final int textTalk = 2131363139;

  public static final int textTarget = 2131363140;

  public static final int textTargetLanguage = 2131363141;

  public static final int textTargetLeft = 2131363142;

  public static final int textTargetRight = 2131363143;

  /**
   * textTerms, textTermsCondition and textTermsConditions are 2131363144 to 2131363146. The last
   * two differ by one trailing letter and by one in value, so a slip between them compiles and
   * gives the neighbouring number.
   */
  public static final int textTerms = 2131363144;

  public static final int textTermsCondition = 2131363145;

  public static final int textTermsConditions = 2131363146;

  /**
   * textTime, textTime2 and textTime3 are consecutive from 2131363147, so textTime + 2 =
   * 2131363149 gives textTime3. textTimeSelection and textTimeTaken continue the run without a
   * number.
   */
  public static final int textTime = 2131363147;

  public static final int textTime2 = 2131363148;

  public static final int textTime3 = 2131363149;

  public static final int textTimeSelection = 2131363150;

  public static final int textTimeTaken = 2131363151;

  public static final int textTitle = 2131363152;

  public static final int textTitleFeedback = 2131363153;

  public static final int textTitlePractice = 2131363154;

  public static final int textTotalSuccessfulUser = 2131363155;

  public static final int textUnitName = 2131363156;

  public static final int textUnitNumber = 2131363157;

  public static final int textUnitNumberCircle = 2131363158;

  public static final int textUpNext = 2131363159;

  public static final int textUseCoins = 2131363160;

  public static final int textUserLevel = 2131363161;

  public static final int textUserName = 2131363162;

  public static final int textVersionName = 2131363163;

  /**
   * textView to textView4 are consecutive, 2131363164 to 2131363167. textViewAction and the other
   * textView-prefixed names follow directly from 2131363168, so the numbered ones do not mark the
   * end of a block.
   */
  public static final int textView = 2131363164;

  public static final int textView2 = 2131363165;

  public static final int textView3 = 2131363166;

  public static final int textView4 = 2131363167;

  public static final int textViewAction = 2131363168;

  public static final int textViewCoins = 2131363169;

  public static final int textViewDate = 2131363170;

  public static final int textViewDescription = 2131363171;

  public static final int textViewEmpty = 2131363172;

  public static final int textViewInfo = 2131363173;

  public static final int textViewMessage = 2131363174;

  public static final int textViewRemoveAds = 2131363175;

  public static final int textViewShare = 2131363176;

  public static final int textViewTime = 2131363177;

  public static final int textViewTitle = 2131363178;

  public static final int textWelcome = 2131363179;

  public static final int textWelcomeMessage = 2131363180;

  public static final int textWordMissing = 2131363181;

  public static final int textWordSource = 2131363182;

  public static final int textWordTarget = 2131363183;

  public static final int textYes = 2131363184;

  public static final int textYesExpand = 2131363185;

  public static final int text_input_password_toggle = 2131363186;

  public static final int text_view_rotate = 2131363187;

  public static final int text_view_scale = 2131363188;

  public static final int textinput_counter = 2131363189;

  public static final int textinput_error = 2131363190;

  public static final int textinput_helper_text = 2131363191;

  /**
   * texture_view is the 1401st constant: 2131361792 + 1400 = 2131363192.
   */
  public static final int texture_view = 2131363192;

  public static final int thing_proto = 2131363193;

  public static final int thursday = 2131363194;

  public static final int time = 2131363195;

  public static final int timeLeft = 2131363196;

  public static final int timeLeftText = 2131363197;

  public static final int timeLineBar = 2131363198;

  public static final int timeLineView = 2131363199;

  public static final int timePicker = 2131363200;

  public static final int timeText = 2131363201;

  public static final int timeVideoView = 2131363202;

  public static final int timeline = 2131363203;

  public static final int timelineImage = 2131363204;

  public static final int timelineSocial = 2131363205;

  public static final int timer = 2131363206;

  public static final int timestamp = 2131363207;

  public static final int title = 2131363208;

  public static final int titleDividerNoCustom = 2131363209;

  public static final int title_template = 2131363210;

  public static final int toggleTalkChat = 2131363211;

  /**
   * toolbar at 2131363212 is followed by sixteen toolbar-prefixed names up to toolbarWallet at
   * 2131363228, then toolbar_title at 2131363229. Each is distinct from the similarly named
   * appBar-prefixed constant near the top.
   */
  public static final int toolbar = 2131363212;

  public static final int toolbarDailyReward = 2131363213;

  public static final int toolbarDashboard = 2131363214;

  public static final int toolbarGrammar = 2131363215;

  public static final int toolbarLesson = 2131363216;

  public static final int toolbarNotification = 2131363217;

  public static final int toolbarPractice = 2131363218;

  public static final int toolbarProfile = 2131363219;

  public static final int toolbarProfileStats = 2131363220;

  public static final int toolbarTalteLix = 2131363221;

  public static final int toolbarRedeemPayment = 2131363222;

  public static final int toolbarRefer = 2131363223;

  public static final int toolbarSetting = 2131363224;

  public static final int toolbarShopItem = 2131363225;

  public static final int toolbarShopItemDetails = 2131363226;

  public static final int toolbarUnitTest = 2131363227;

  public static final int toolbarWallet = 2131363228;

  public static final int toolbar_title = 2131363229;

  public static final int top = 2131363230;

  public static final int topPanel = 2131363231;

  public static final int total_media_length_textview = 2131363232;

  public static final int touch_outside = 2131363233;

  public static final int transaction_bar_arrow = 2131363234;

  public static final int transaction_bar_info = 2131363235;

  public static final int transaction_bar_root = 2131363236;

  public static final int transaction_bar_title = 2131363237;

  public static final int transaction_details_expanded_space = 2131363238;

  public static final int transaction_details_item_name = 2131363239;

  public static final int transaction_details_item_value = 2131363240;

  public static final int transaction_details_root = 2131363241;

  public static final int transaction_details_scroller = 2131363242;

  public static final int transaction_info_root = 2131363243;

  public static final int transition_current_scene = 2131363244;

  public static final int transition_layout_save = 2131363245;

  public static final int transition_position = 2131363246;

  public static final int transition_scene_layoutid_cache = 2131363247;

  public static final int transition_transform = 2131363248;

  public static final int triangle = 2131363249;

  public static final int tru = 2131363250;

  public static final int trueOptionChat = 2131363251;

  public static final int tryAgainButton = 2131363252;

  public static final int tuesday = 2131363253;

  public static final int tvInstruction = 2131363254;

  public static final int tvMatch = 2131363255;

  /**
   * tvOne, tvThree and tvTwo are 2131363256, 2131363262 and 2131363264. They are ordered by
   * spelling rather than by number, so tvTwo is the largest and none is one above another.
   */
  public static final int tvOne = 2131363256;

  public static final int tvPercentage = 2131363257;

  public static final int tvPricetime = 2131363258;

  public static final int tvSubHeading = 2131363259;

  public static final int tvSubHeading2 = 2131363260;

  public static final int tvSubHeading3 = 2131363261;

  public static final int tvThree = 2131363262;

  public static final int tvTitle = 2131363263;

  public static final int tvTwo = 2131363264;

  public static final int tv_acc_or_payee = 2131363265;

  /**
   * tv_title (2131363266) and tvTitle (2131363263) differ by three and by an underscore. txvTitle
   * at 2131363326 and textTitle at 2131363152 are further distinct values.
   */
  public static final int tv_title = 2131363266;

  /**
   * The txtAudio-prefixed names run from txtAudioCancel at 2131363267 to txtAudioUpload at
   * 2131363277: 2131363277 − 2131363267 + 1 = 11 contiguous values.
   */
  public static final int txtAudioCancel = 2131363267;

  public static final int txtAudioCrop = 2131363268;

  public static final int txtAudioDone = 2131363269;

  public static final int txtAudioEditTitle = 2131363270;

  public static final int txtAudioPlay = 2131363271;

  public static final int txtAudioRecord = 2131363272;

  public static final int txtAudioRecordTime = 2131363273;

  public static final int txtAudioRecordTimeUpdate = 2131363274;

  public static final int txtAudioRecordUpdate = 2131363275;

  public static final int txtAudioReset = 2131363276;

  public static final int txtAudioUpload = 2131363277;

  public static final int txtCorrectAnswer = 2131363278;

  public static final int txtEndPosition = 2131363279;

  public static final int txtStartPosition = 2131363280;

  public static final int txtViewShareBonus = 2131363281;

  public static final int txvAds = 2131363282;

  public static final int txvAudio = 2131363283;

  public static final int txvBotName = 2131363284;

  public static final int txvBtn = 2131363285;

  public static final int txvChatSupport = 2131363286;

  public static final int txvChooseDate = 2131363287;

  public static final int txvCoins = 2131363288;

  public static final int txvCoinsCount = 2131363289;

  public static final int txvContact = 2131363290;

  public static final int txvCourseName = 2131363291;

  /**
   * txvCoursePrice is the 1501st constant: 2131361792 + 1500 = 2131363292.
   */
  public static final int txvCoursePrice = 2131363292;

  public static final int txvDescription = 2131363293;

  public static final int txvDiscounted = 2131363294;

  public static final int txvEarnCoin = 2131363295;

  public static final int txvEarnedCoins = 2131363296;

  public static final int txvEmpty = 2131363297;

  public static final int txvEmptyPost = 2131363298;

  public static final int txvExclusive = 2131363299;

  public static final int txvFeature = 2131363300;

  public static final int txvImage = 2131363301;

  /**
   * txvInfoFive, txvInfoFour, txvInfoSix, txvInfoThree and txvInfoTwo are 2131363302 to 2131363306
   * in that order. txvInfoTwo holds the highest value and txvInfoFive the lowest, so the number
   * words do not give the order of the values.
   */
  public static final int txvInfoFive = 2131363302;

  public static final int txvInfoFour = 2131363303;

  public static final int txvInfoSix = 2131363304;

  public static final int txvInfoThree = 2131363305;

  public static final int txvInfoTwo = 2131363306;

  public static final int txvMeaning = 2131363307;

  public static final int txvMin = 2131363308;

  public static final int txvModuleName = 2131363309;

  public static final int txvModulePercentage = 2131363310;

  public static final int txvMultiplierReward = 2131363311;

  public static final int txvName = 2131363312;

  public static final int txvOptionName = 2131363313;

  public static final int txvPrice = 2131363314;

  public static final int txvPriceWithoutDiscount = 2131363315;

  public static final int txvQuestionType = 2131363316;

  public static final int txvSearchWord = 2131363317;

  public static final int txvSec = 2131363318;

  public static final int txvSession = 2131363319;

  public static final int txvSessionReward = 2131363320;

  public static final int txvSessionTime = 2131363321;

  public static final int txvSessiontype = 2131363322;

  public static final int txvShareCoins = 2131363323;

  public static final int txvShop = 2131363324;

  public static final int txvTime = 2131363325;

  public static final int txvTitle = 2131363326;

  public static final int txvTitleConversation = 2131363327;

  public static final int txvTitleDailyReward = 2131363328;

  public static final int txvTotalQuestion = 2131363329;

  public static final int txvUserCoins = 2131363330;

  /**
   * txvUserName, txvUserName2 and txvUserName3 are consecutive, 2131363331 to 2131363333.
   * textUserName (2131363162) and userNameTxv (2131363356) are other values despite naming the
   * same words.
   */
  public static final int txvUserName = 2131363331;

  public static final int txvUserName2 = 2131363332;

  public static final int txvUserName3 = 2131363333;

  public static final int txvVideo = 2131363334;

  public static final int txvViewAll = 2131363335;

  public static final int txvViewCoins = 2131363336;

  public static final int txvViewPrice = 2131363337;

  public static final int txvWithoutDiscounted = 2131363338;

  public static final int txvhour = 2131363339;

  public static final int type = 2131363340;

  public static final int typeYourResponse = 2131363341;

  public static final int ucrop = 2131363342;

  public static final int ucrop_frame = 2131363343;

  public static final int ucrop_photobox = 2131363344;

  public static final int uniform = 2131363345;

  public static final int unitCard = 2131363346;

  public static final int unknown = 2131363347;

  public static final int unlabeled = 2131363348;

  public static final int up = 2131363349;

  public static final int updateBtnMobile = 2131363350;

  public static final int url = 2131363351;

  public static final int useLogo = 2131363352;

  public static final int userBackground = 2131363353;

  public static final int userMessageMtfRecycler = 2131363354;

  public static final int userMsgDate = 2131363355;

  public static final int userNameTxv = 2131363356;

  public static final int userProfilePic = 2131363357;

  public static final int vertical = 2131363358;

  public static final int videoLoader = 2131363359;

  public static final int videoMsgDate = 2131363360;

  public static final int videoPlayerThumbnail = 2131363361;

  public static final int videoTrimmer = 2131363362;

  public static final int videoView = 2131363363;

  public static final int view = 2131363364;

  public static final int viewDivider = 2131363365;

  public static final int viewDividerBottom = 2131363366;

  public static final int viewDividerTop = 2131363367;

  public static final int viewHorizontal = 2131363368;

  public static final int viewKonfetti = 2131363369;

  public static final int viewLine = 2131363370;

  /**
   * viewPager (2131363371) and viewpagerDashboard (2131363381) differ in the case of the p. Java
   * treats viewPager and viewpager as unrelated identifiers, so each must be spelled exactly as
   * declared.
   */
  public static final int viewPager = 2131363371;

  public static final int viewPagerCommunity = 2131363372;

  public static final int viewPagerIntro = 2131363373;

  public static final int viewProcessing = 2131363374;

  public static final int viewProgress = 2131363375;

  public static final int viewSnippet = 2131363376;

  public static final int viewVideo = 2131363377;

  public static final int view_offset_helper = 2131363378;

  public static final int view_overlay = 2131363379;

  public static final int view_switcher = 2131363380;

  public static final int viewpagerDashboard = 2131363381;

  public static final int viewpagerLogin = 2131363382;

  public static final int viewpagerNotification = 2131363383;

  /**
   * visible (2131363384), invisible (2131362497) and gone (2131362280) are plain constants of this
   * class. Their values are far apart and their numeric order does not match any order of meaning.
   */
  public static final int visible = 2131363384;

  public static final int wallBackground = 2131363385;

  public static final int walletDescription = 2131363386;

  public static final int walletHeading = 2131363387;

  public static final int watchVideo = 2131363388;

  /**
   * webview and webviewId are adjacent, 2131363389 and 2131363390; the Id suffix is part of the
   * name only.
   */
  public static final int webview = 2131363389;

  public static final int webviewId = 2131363390;

  public static final int wednesday = 2131363391;

  /**
   * week is the 1601st constant: 2131361792 + 1600 = 2131363392. Thirteen more follow it to the
   * end.
   */
  public static final int week = 2131363392;

  public static final int when_playing = 2131363393;

  public static final int wide = 2131363394;

  public static final int width = 2131363395;

  public static final int withText = 2131363396;

  public static final int wrap = 2131363397;

  public static final int wrap_content = 2131363398;

  public static final int wrap_reverse = 2131363399;

  public static final int wrapper_controls = 2131363400;

  public static final int wrapper_reset_rotate = 2131363401;

  public static final int wrapper_rotate_by_angle = 2131363402;

  public static final int wrapper_states = 2131363403;

  public static final int youtubePlayer = 2131363404;

  /**
   * zoom is the last and largest value: 2131363405 = 2131361792 + 1613, which makes 1614 constants
   * in all. It lies 2147483647 − 2131363405 = 16120242 below Integer.MAX_VALUE, so continuing the
   * sequence with further constants stays well within int range.
   */
  public static final int zoom = 2131363405;
}
