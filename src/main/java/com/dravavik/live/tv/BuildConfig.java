package com.dravavik.live.tv;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

  public static final String placeholderNull = "null";

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.dravavik.live.tv";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "tuji";

  public static final int VERSION_CODE = 91;

  public static final String VERSION_NAME = "2.6.1";

  public static final String thirdPartyAppIdG = "YOUR_APP_ID";

  public static final String deviceKeyH = "YOUR_APP_KEY";

  public static final String extraConfigI = "";

  public static final String extraConfigJ = "";

  public static final boolean IS_ENABLED_K = true;

  public static final int buildCodeL = 18127;

  public static final String analyticsKeyM = "YOUR_APP_KEY";

  public static final String signatureKeyN = "YOUR_APP_SECRET";

  public static final String extraConfigO = "";

  public static final String channelIdP = "YOUR_APP_ID";

  public static final String channelKeyQ = "YOUR_APP_KEY";

  public static final String projectIdR = "YOUR_APP_ID";

  public static final String projectKeyS = "YOUR_APP_KEY";

  public static final String secretKeyT = "YOUR_APP_SECRET";

  public static final String secretKeyU = "YOUR_APP_SECRET";

  public static final String secretKeyV = "YOUR_APP_SECRET";

  public static final String wechatPayIdW = "YOUR_APP_ID";

  public static final String encryptionKeyX = "YOUR_APP_KEY";

  public static final String wxAppId = "YOUR_APP_ID";

  public static final String serviceKeyZ = "YOUR_APP_SECRET";

  public static final String miAppId = "YOUR_APP_ID";

  public static final String miAppKey = "YOUR_APP_SECRET";

  public static final String miPushAppId = "YOUR_APP_ID";

  public static final String miPushAppKey = "YOUR_APP_KEY";
}
