package org.cocos2dx.javascript.model.push;

import diagnostics2.ExceptionReporter;

public final class NewFcm {
  private NewFcm() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf type {@code NewFcmRequest}
   */
  public static final class NewFcmRequest extends
      com.google.protobuf.GeneratedMessageLite<
          NewFcmRequest, NewFcmRequest.Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    private NewFcmRequest() {
      bundleId_ = "";
      distinctId_ = "";
      fcmToken_ = "";
      pushStrategy_ = "";
      option_ = "";
      language_ = "";
      winningNum_ = "";
    }
    public static final int BUNDLE_ID_FIELD_NUMBER = 1;
    private java.lang.String bundleId_;
    /**
     * <code>string bundle_id = 1;</code>
     */
    public java.lang.String getBundleId() {
      return bundleId_;
    }
    /**
     * <code>string bundle_id = 1;</code>
     */
    public com.google.protobuf.ByteString
        getBundleIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(bundleId_);
    }
    /**
     * <code>string bundle_id = 1;</code>
     */
    private void setBundleId(
        java.lang.String value) {
      value.getClass();

      bundleId_ = value;
    }
    /**
     * <code>string bundle_id = 1;</code>
     */
    private void clearBundleId() {
      
      bundleId_ = getDefaultInstance().getBundleId();
    }
    /**
     * <code>string bundle_id = 1;</code>
     */
    private void setBundleIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      bundleId_ = value.toStringUtf8();
    }

    public static final int DISTINCT_ID_FIELD_NUMBER = 2;
    private java.lang.String distinctId_;
    /**
     * <code>string distinct_id = 2;</code>
     */
    public java.lang.String getDistinctId() {
      return distinctId_;
    }
    /**
     * <code>string distinct_id = 2;</code>
     */
    public com.google.protobuf.ByteString
        getDistinctIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(distinctId_);
    }
    /**
     * <code>string distinct_id = 2;</code>
     */
    private void setDistinctId(
        java.lang.String value) {
      value.getClass();

      distinctId_ = value;
    }
    /**
     * <code>string distinct_id = 2;</code>
     */
    private void clearDistinctId() {
      
      distinctId_ = getDefaultInstance().getDistinctId();
    }
    /**
     * <code>string distinct_id = 2;</code>
     */
    private void setDistinctIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      distinctId_ = value.toStringUtf8();
    }

    public static final int FCM_TOKEN_FIELD_NUMBER = 3;
    private java.lang.String fcmToken_;
    /**
     * <code>string fcm_token = 3;</code>
     */
    public java.lang.String getFcmToken() {
      return fcmToken_;
    }
    /**
     * <code>string fcm_token = 3;</code>
     */
    public com.google.protobuf.ByteString
        getFcmTokenBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(fcmToken_);
    }
    /**
     * <code>string fcm_token = 3;</code>
     */
    private void setFcmToken(
        java.lang.String value) {
      value.getClass();

      fcmToken_ = value;
    }
    /**
     * <code>string fcm_token = 3;</code>
     */
    private void clearFcmToken() {
      
      fcmToken_ = getDefaultInstance().getFcmToken();
    }
    /**
     * <code>string fcm_token = 3;</code>
     */
    private void setFcmTokenBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      fcmToken_ = value.toStringUtf8();
    }

    public static final int PUSH_STRATEGY_FIELD_NUMBER = 4;
    private java.lang.String pushStrategy_;
    /**
     * <code>string push_strategy = 4;</code>
     */
    public java.lang.String getPushStrategy() {
      return pushStrategy_;
    }
    /**
     * <code>string push_strategy = 4;</code>
     */
    public com.google.protobuf.ByteString
        getPushStrategyBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(pushStrategy_);
    }
    /**
     * <code>string push_strategy = 4;</code>
     */
    private void setPushStrategy(
        java.lang.String value) {
      value.getClass();

      pushStrategy_ = value;
    }
    /**
     * <code>string push_strategy = 4;</code>
     */
    private void clearPushStrategy() {
      
      pushStrategy_ = getDefaultInstance().getPushStrategy();
    }
    /**
     * <code>string push_strategy = 4;</code>
     */
    private void setPushStrategyBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      pushStrategy_ = value.toStringUtf8();
    }

    public static final int OPTION_FIELD_NUMBER = 5;
    private java.lang.String option_;
    /**
     * <code>string option = 5;</code>
     */
    public java.lang.String getOption() {
      return option_;
    }
    /**
     * <code>string option = 5;</code>
     */
    public com.google.protobuf.ByteString
        getOptionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(option_);
    }
    /**
     * <code>string option = 5;</code>
     */
    private void setOption(
        java.lang.String value) {
      value.getClass();

      option_ = value;
    }
    /**
     * <code>string option = 5;</code>
     */
    private void clearOption() {
      
      option_ = getDefaultInstance().getOption();
    }
    /**
     * <code>string option = 5;</code>
     */
    private void setOptionBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      option_ = value.toStringUtf8();
    }

    public static final int START_TIME_FIELD_NUMBER = 6;
    private long startTime_;
    /**
     * <code>int64 start_time = 6;</code>
     */
    public long getStartTime() {
      return startTime_;
    }
    /**
     * <code>int64 start_time = 6;</code>
     */
    private void setStartTime(long value) {
      
      startTime_ = value;
    }
    /**
     * <code>int64 start_time = 6;</code>
     */
    private void clearStartTime() {

      startTime_ = 0L;
    }

    public static final int LANGUAGE_FIELD_NUMBER = 7;
    private java.lang.String language_;
    /**
     * <code>string language = 7;</code>
     */
    public java.lang.String getLanguage() {
      return language_;
    }
    /**
     * <code>string language = 7;</code>
     */
    public com.google.protobuf.ByteString
        getLanguageBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(language_);
    }
    /**
     * <code>string language = 7;</code>
     */
    private void setLanguage(
        java.lang.String value) {
      value.getClass();

      language_ = value;
    }
    /**
     * <code>string language = 7;</code>
     */
    private void clearLanguage() {
      
      language_ = getDefaultInstance().getLanguage();
    }
    /**
     * <code>string language = 7;</code>
     */
    private void setLanguageBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      language_ = value.toStringUtf8();
    }

    public static final int WINNING_NUM_FIELD_NUMBER = 8;
    private java.lang.String winningNum_;
    /**
     * <code>string winning_num = 8;</code>
     */
    public java.lang.String getWinningNum() {
      return winningNum_;
    }
    /**
     * <code>string winning_num = 8;</code>
     */
    public com.google.protobuf.ByteString
        getWinningNumBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(winningNum_);
    }
    /**
     * <code>string winning_num = 8;</code>
     */
    private void setWinningNum(
        java.lang.String value) {
      value.getClass();

      winningNum_ = value;
    }
    /**
     * <code>string winning_num = 8;</code>
     */
    private void clearWinningNum() {
      
      winningNum_ = getDefaultInstance().getWinningNum();
    }
    /**
     * <code>string winning_num = 8;</code>
     */
    private void setWinningNumBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      winningNum_ = value.toStringUtf8();
    }

    public static final int VERSION_CODE_FIELD_NUMBER = 9;
    private int versionCode_;
    /**
     * <code>int32 version_code = 9;</code>
     */
    public int getVersionCode() {
      return versionCode_;
    }
    /**
     * <code>int32 version_code = 9;</code>
     */
    private void setVersionCode(int value) {
      
      versionCode_ = value;
    }
    /**
     * <code>int32 version_code = 9;</code>
     */
    private void clearVersionCode() {

      versionCode_ = 0;
    }

    public static final int PLATFORM_FIELD_NUMBER = 10;
    private int platform_;
    /**
     * <pre>
     *Platform
     * </pre>
     *
     * <code>int32 platform = 10;</code>
     */
    public int getPlatform() {
      return platform_;
    }
    /**
     * <pre>
     *Platform
     * </pre>
     *
     * <code>int32 platform = 10;</code>
     */
    private void setPlatform(int value) {
      
      platform_ = value;
    }
    /**
     * <pre>
     *Platform
     * </pre>
     *
     * <code>int32 platform = 10;</code>
     */
    private void clearPlatform() {

      platform_ = 0;
    }

    public static final int IS_SILENT_FIELD_NUMBER = 11;
    private int isSilent_;
    /**
     * <code>int32 is_silent = 11;</code>
     */
    public int getIsSilent() {
      return isSilent_;
    }
    /**
     * <code>int32 is_silent = 11;</code>
     */
    private void setIsSilent(int value) {
      
      isSilent_ = value;
    }
    /**
     * <code>int32 is_silent = 11;</code>
     */
    private void clearIsSilent() {

      isSilent_ = 0;
    }

    public static NewFcmRequest parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NewFcmRequest parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NewFcmRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NewFcmRequest parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NewFcmRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NewFcmRequest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NewFcmRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NewFcmRequest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NewFcmRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NewFcmRequest parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NewFcmRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NewFcmRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NewFcmRequest prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code NewFcmRequest}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          NewFcmRequest, Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
      // Construct using org.cocos2dx.javascript.model.push.NewFcm.NewFcmRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>string bundle_id = 1;</code>
       */
      public Builder setBundleId(
          java.lang.String value) {
        copyOnWrite();
        org.cocos2dx.javascript.model.push.NewFcm.NewFcmRequest.applyBundleId(instance, value);
        return this;
      }
      /**
       * <code>string distinct_id = 2;</code>
       */
      public Builder setDistinctId(
          java.lang.String value) {
        copyOnWrite();
        org.cocos2dx.javascript.model.push.NewFcm.NewFcmRequest.applyDistinctId(instance, value);
        return this;
      }
      /**
       * <code>string fcm_token = 3;</code>
       */
      public Builder setFcmToken(
          java.lang.String value) {
        copyOnWrite();
        org.cocos2dx.javascript.model.push.NewFcm.NewFcmRequest.applyFcmToken(instance, value);
        return this;
      }
      /**
       * <code>string push_strategy = 4;</code>
       */
      public Builder setPushStrategy(
          java.lang.String value) {
        copyOnWrite();
        org.cocos2dx.javascript.model.push.NewFcm.NewFcmRequest.applyPushStrategy(instance, value);
        return this;
      }
      /**
       * <code>string option = 5;</code>
       */
      public Builder setOption(
          java.lang.String value) {
        copyOnWrite();
        org.cocos2dx.javascript.model.push.NewFcm.NewFcmRequest.applyOption(instance, value);
        return this;
      }
      /**
       * <code>int64 start_time = 6;</code>
       */
      public Builder setStartTime(
          long value) {
        copyOnWrite();
        org.cocos2dx.javascript.model.push.NewFcm.NewFcmRequest.applyStartTime(instance, value);
        return this;
      }
      /**
       * <code>string language = 7;</code>
       */
      public Builder setLanguage(
          java.lang.String value) {
        copyOnWrite();
        org.cocos2dx.javascript.model.push.NewFcm.NewFcmRequest.applyLanguage(instance, value);
        return this;
      }
      /**
       * <code>string winning_num = 8;</code>
       */
      public Builder setWinningNum(
          java.lang.String value) {
        copyOnWrite();
        org.cocos2dx.javascript.model.push.NewFcm.NewFcmRequest.applyWinningNum(instance, value);
        return this;
      }
      /**
       * <code>int32 version_code = 9;</code>
       */
      public Builder setVersionCode(
          int value) {
        copyOnWrite();
        org.cocos2dx.javascript.model.push.NewFcm.NewFcmRequest.applyVersionCode(instance, value);
        return this;
      }
      /**
       * <pre>
       *Platform
       * </pre>
       *
       * <code>int32 platform = 10;</code>
       */
      public Builder setPlatform(
          int value) {
        copyOnWrite();
        org.cocos2dx.javascript.model.push.NewFcm.NewFcmRequest.applyPlatform(instance, value);
        return this;
      }
      /**
       * <code>int32 is_silent = 11;</code>
       */
      public Builder setIsSilent(
          int value) {
        copyOnWrite();
        org.cocos2dx.javascript.model.push.NewFcm.NewFcmRequest.applyIsSilent(instance, value);
        return this;
      }
    }

    static void applyBundleId(NewFcmRequest instance, java.lang.String value) {
      instance.setBundleId(value);
    }

    static void applyDistinctId(NewFcmRequest instance, java.lang.String value) {
      instance.setDistinctId(value);
    }

    static void applyFcmToken(NewFcmRequest instance, java.lang.String value) {
      instance.setFcmToken(value);
    }

    static void applyPushStrategy(NewFcmRequest instance, java.lang.String value) {
      instance.setPushStrategy(value);
    }

    static void applyOption(NewFcmRequest instance, java.lang.String value) {
      instance.setOption(value);
    }

    static void applyStartTime(NewFcmRequest instance, long value) {
      instance.setStartTime(value);
    }

    static void applyLanguage(NewFcmRequest instance, java.lang.String value) {
      instance.setLanguage(value);
    }

    static void applyWinningNum(NewFcmRequest instance, java.lang.String value) {
      instance.setWinningNum(value);
    }

    static void applyVersionCode(NewFcmRequest instance, int value) {
      instance.setVersionCode(value);
    }

    static void applyPlatform(NewFcmRequest instance, int value) {
      instance.setPlatform(value);
    }

    static void applyIsSilent(NewFcmRequest instance, int value) {
      instance.setIsSilent(value);
    }

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NewFcmRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bundleId_",
              "distinctId_",
              "fcmToken_",
              "pushStrategy_",
              "option_",
              "startTime_",
              "language_",
              "winningNum_",
              "versionCode_",
              "platform_",
              "isSilent_",
            };
            java.lang.String info =
                "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u0208\u0002" +
                "\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0002\u0007\u0208\b\u0208\t\u0004" +
                "\n\u0004\u000b\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<NewFcmRequest> parser = PARSER;
          if (parser == null) {
            synchronized (NewFcmRequest.class) {
              try {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<NewFcmRequest>(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              } catch (Throwable e) {
                // Report the failure before passing it on
                ExceptionReporter.report(e,
                    "org/cocos2dx/javascript/model/push/NewFcm$NewFcmRequest", "dynamicMethod");
                throw e;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final NewFcmRequest DEFAULT_INSTANCE;
    static {
      NewFcmRequest defaultInstance = new NewFcmRequest();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        NewFcmRequest.class, defaultInstance);
    }

    public static NewFcmRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<NewFcmRequest> PARSER;

    public static com.google.protobuf.Parser<NewFcmRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Protobuf type {@code RemoveMessageRequest}
   */
  public static final class RemoveMessageRequest extends
      com.google.protobuf.GeneratedMessageLite<
          RemoveMessageRequest, RemoveMessageRequest.Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    private RemoveMessageRequest() {
      bundleId_ = "";
      distinctId_ = "";
    }
    public static final int BUNDLE_ID_FIELD_NUMBER = 1;
    private java.lang.String bundleId_;
    /**
     * <code>string bundle_id = 1;</code>
     */
    public java.lang.String getBundleId() {
      return bundleId_;
    }
    /**
     * <code>string bundle_id = 1;</code>
     */
    public com.google.protobuf.ByteString
        getBundleIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(bundleId_);
    }
    /**
     * <code>string bundle_id = 1;</code>
     */
    private void setBundleId(
        java.lang.String value) {
      value.getClass();

      bundleId_ = value;
    }
    /**
     * <code>string bundle_id = 1;</code>
     */
    private void clearBundleId() {
      
      bundleId_ = getDefaultInstance().getBundleId();
    }
    /**
     * <code>string bundle_id = 1;</code>
     */
    private void setBundleIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      bundleId_ = value.toStringUtf8();
    }

    public static final int DISTINCT_ID_FIELD_NUMBER = 2;
    private java.lang.String distinctId_;
    /**
     * <code>string distinct_id = 2;</code>
     */
    public java.lang.String getDistinctId() {
      return distinctId_;
    }
    /**
     * <code>string distinct_id = 2;</code>
     */
    public com.google.protobuf.ByteString
        getDistinctIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(distinctId_);
    }
    /**
     * <code>string distinct_id = 2;</code>
     */
    private void setDistinctId(
        java.lang.String value) {
      value.getClass();

      distinctId_ = value;
    }
    /**
     * <code>string distinct_id = 2;</code>
     */
    private void clearDistinctId() {
      
      distinctId_ = getDefaultInstance().getDistinctId();
    }
    /**
     * <code>string distinct_id = 2;</code>
     */
    private void setDistinctIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      distinctId_ = value.toStringUtf8();
    }

    public static RemoveMessageRequest parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RemoveMessageRequest parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RemoveMessageRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RemoveMessageRequest parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RemoveMessageRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static RemoveMessageRequest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RemoveMessageRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RemoveMessageRequest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RemoveMessageRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RemoveMessageRequest parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RemoveMessageRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static RemoveMessageRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(RemoveMessageRequest prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code RemoveMessageRequest}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          RemoveMessageRequest, Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
      // Construct using org.cocos2dx.javascript.model.push.NewFcm.RemoveMessageRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>string bundle_id = 1;</code>
       */
      public Builder setBundleId(
          java.lang.String value) {
        copyOnWrite();
        org.cocos2dx.javascript.model.push.NewFcm.RemoveMessageRequest.applyBundleId(instance, value);
        return this;
      }
      /**
       * <code>string distinct_id = 2;</code>
       */
      public Builder setDistinctId(
          java.lang.String value) {
        copyOnWrite();
        org.cocos2dx.javascript.model.push.NewFcm.RemoveMessageRequest.applyDistinctId(instance, value);
        return this;
      }
    }

    static void applyBundleId(RemoveMessageRequest instance, java.lang.String value) {
      instance.setBundleId(value);
    }

    static void applyDistinctId(RemoveMessageRequest instance, java.lang.String value) {
      instance.setDistinctId(value);
    }

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RemoveMessageRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "bundleId_",
              "distinctId_",
            };
            java.lang.String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                "\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<RemoveMessageRequest> parser = PARSER;
          if (parser == null) {
            synchronized (RemoveMessageRequest.class) {
              try {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<RemoveMessageRequest>(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              } catch (Throwable e) {
                // Report the failure before passing it on
                ExceptionReporter.report(e,
                    "org/cocos2dx/javascript/model/push/NewFcm$RemoveMessageRequest", "dynamicMethod");
                throw e;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final RemoveMessageRequest DEFAULT_INSTANCE;
    static {
      RemoveMessageRequest defaultInstance = new RemoveMessageRequest();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        RemoveMessageRequest.class, defaultInstance);
    }

    public static RemoveMessageRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<RemoveMessageRequest> PARSER;

    public static com.google.protobuf.Parser<RemoveMessageRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
