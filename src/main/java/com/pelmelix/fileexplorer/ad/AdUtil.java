/*
 * Holds the app's advertising settings as public static final string constants: four fixed ad link
 * strings, one per named placement, plus app and placement identifiers for the Facebook, test and
 * Baidu ad setups. The class has no methods or state, so callers read the fields directly.
 */
package com.pelmelix.fileexplorer.ad;

public class AdUtil {
    /**
     * Each AD_URL_ constant is used as an opaque string; nothing in this class parses or builds
     * it.
     */
    public static final String AD_URL_APP_LOCK = "https://ad.apps.fm/x6L0iCRNA_nNzcmCETv10a5px440Px0vtrw1ww5B54yZhYEIEzdcxCOnyV6RFyDJ85GW34O8E4uT_dL_TntPMxqhRw0r1FcoSenvJi5AENBDNj0F19moH0kN4eGQiGfn";
    public static final String AD_URL_SCREEN_LOCK = "https://ad.apps.fm/jdzY0SNnfv_5Og1goSMlU65px440Px0vtrw1ww5B54zTC4Njz-HiOgxPNb3U16G87Hz83gaGf68KFiVe-HelXfkqlGVBF_krNetoNv6PSjJNN03fSSRCYKqFD3JnTcto";
    public static final String AD_URL_WEATHER = "https://ad.apps.fm/vHSiskAOj-bo2zkpKIUrxa5px440Px0vtrw1ww5B54xEcV_NHI3SFPJXL2LWywz3lNr4JLnUC6l32rr-FJMIRwjlOLovmRWSacsDLmgU_YwD_Gty_Hsek1pb005P2RFp8JhqAqeN3clMovLAs7D3ig";
    public static final String AD_URL_HOME = "https://ad.apps.fm/w7PseL-5Il_CM7KTi9S09K5px440Px0vtrw1ww5B54zY4NlYw3LGXK8XrIj9oRONyb5b8Pgcpk3ljEZEUSxKJSi4NdhGF3nGUJbUnQ1lZ6T7HQR15CVbKvt9WCiDTaZF";

    public static final String AD_faceBook_app_Id = "YOUR_FACEBOOK_APP_ID";
    public static final String AD_faceBook_place_Id = "YOUR_FACEBOOK_PLACEMENT_ID";

    public static final String AD_Test_app_Id = "YOUR_TEST_PLACEMENT_ID";

    //baidu
    public static final String AD_baidu_app_Id = "YOUR_BAIDU_APP_ID";
    public static final String AD_baidu_place_Id = "YOUR_BAIDU_PLACEMENT_ID";

}
