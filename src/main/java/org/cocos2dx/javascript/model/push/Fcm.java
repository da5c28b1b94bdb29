package org.cocos2dx.javascript.model.push;

/**
 * Protobuf messages of the legacy push interface (SendPushTaskAPI, /api/messaging/sendPd), in the
 * protobuf-javalite form of NewFcm.
 *
 * <pre>
 * message LegacyPushProto {
 *   string distinct_id = 1;
 *   string fcm_token = 2;
 *   string option = 3;
 *   int64 start_time = 4;
 *   string language = 5;
 * }
 * </pre>
 */
public final class Fcm {
  private Fcm() {}

  /**
   * Protobuf type {@code LegacyPushProto}
   */
  public static final class LegacyPushProto extends
      com.google.protobuf.GeneratedMessageLite<
          LegacyPushProto, LegacyPushProto.Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    private LegacyPushProto() {
      distinctId_ = "";
      fcmToken_ = "";
      option_ = "";
      language_ = "";
    }

    public static final int DISTINCT_ID_FIELD_NUMBER = 1;
    private java.lang.String distinctId_;
    public static final int FCM_TOKEN_FIELD_NUMBER = 2;
    private java.lang.String fcmToken_;
    public static final int OPTION_FIELD_NUMBER = 3;
    private java.lang.String option_;
    public static final int START_TIME_FIELD_NUMBER = 4;
    private long startTime_;
    public static final int LANGUAGE_FIELD_NUMBER = 5;
    private java.lang.String language_;

    public java.lang.String getDistinctId() {
      return distinctId_;
    }

    public java.lang.String getFcmToken() {
      return fcmToken_;
    }

    public java.lang.String getOption() {
      return option_;
    }

    public long getStartTime() {
      return startTime_;
    }

    public java.lang.String getLanguage() {
      return language_;
    }

    public static LegacyPushProto parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Protobuf type {@code LegacyPushProto}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          LegacyPushProto, Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      public Builder setDistinctId(java.lang.String value) {
        copyOnWrite();
        value.getClass();
        instance.distinctId_ = value;
        return this;
      }

      public Builder setFcmToken(java.lang.String value) {
        copyOnWrite();
        value.getClass();
        instance.fcmToken_ = value;
        return this;
      }

      public Builder setOption(java.lang.String value) {
        copyOnWrite();
        value.getClass();
        instance.option_ = value;
        return this;
      }

      public Builder setStartTime(long value) {
        copyOnWrite();
        instance.startTime_ = value;
        return this;
      }

      public Builder setLanguage(java.lang.String value) {
        copyOnWrite();
        value.getClass();
        instance.language_ = value;
        return this;
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LegacyPushProto();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "distinctId_",
            "fcmToken_",
            "option_",
            "startTime_",
            "language_",
          };
          java.lang.String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002" +
              "\u0208\u0003\u0208\u0004\u0002\u0005\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<LegacyPushProto> parser = PARSER;
          if (parser == null) {
            synchronized (LegacyPushProto.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<LegacyPushProto>(DEFAULT_INSTANCE);
                PARSER = parser;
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

    private static final LegacyPushProto DEFAULT_INSTANCE;
    static {
      LegacyPushProto defaultInstance = new LegacyPushProto();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        LegacyPushProto.class, defaultInstance);
    }

    public static LegacyPushProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LegacyPushProto> PARSER;
  }
}
