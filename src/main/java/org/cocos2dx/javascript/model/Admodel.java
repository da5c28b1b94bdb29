package org.cocos2dx.javascript.model;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import diagnostics2.ExceptionReporter;

public final class Admodel  {
    private Admodel() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static final class GetRequest extends
            GeneratedMessageLite<
                    GetRequest, GetRequest.GetRequestBuilder> implements
            MessageLiteOrBuilder {
        private GetRequest() {
            reqId_ = "";
        }

        static void assignReqId(GetRequest request, java.lang.String value) {
            request.setReqId(value);
        }

        public static final int REQID_FIELD_NUMBER = 1;
        private java.lang.String reqId_;
        /**
         * @return The reqId.
         */
        public java.lang.String getReqId() {
            return reqId_;
        }
        /**
         * @return The bytes for reqId.
         */
        public com.google.protobuf.ByteString
        getReqIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(reqId_);
        }
        /**
         * @param value The reqId to set.
         */
        private void setReqId(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            reqId_ = value;
        }
        private void clearReqId() {

            reqId_ = getDefaultInstance().getReqId();
        }
        /**
         * @param value The bytes for reqId to set.
         */
        private void setReqIdBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            reqId_ = value.toStringUtf8();
        }

        public static org.cocos2dx.javascript.model.Admodel.GetRequest parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.GetRequest parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.GetRequest parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.GetRequest parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.GetRequest parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.GetRequest parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.GetRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.GetRequest parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.GetRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.GetRequest parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.GetRequest parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.GetRequest parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static org.cocos2dx.javascript.model.Admodel.GetRequest.GetRequestBuilder newBuilder() {
            return (org.cocos2dx.javascript.model.Admodel.GetRequest.GetRequestBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static org.cocos2dx.javascript.model.Admodel.GetRequest.GetRequestBuilder newBuilder(org.cocos2dx.javascript.model.Admodel.GetRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class GetRequestBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        org.cocos2dx.javascript.model.Admodel.GetRequest, org.cocos2dx.javascript.model.Admodel.GetRequest.GetRequestBuilder> implements
                MessageLiteOrBuilder {
            private GetRequestBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * @param value The reqId to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.GetRequest.GetRequestBuilder setReqId2(
                    java.lang.String value) {
                copyOnWrite();
                Admodel.GetRequest.assignReqId(instance, value);
                return this;
            }
        }

        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new org.cocos2dx.javascript.model.Admodel.GetRequest();
                }
                case NEW_BUILDER: {
                    return new org.cocos2dx.javascript.model.Admodel.GetRequest.GetRequestBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "reqId_",
                    };

                    return newMessageInfo(DEFAULT_INSTANCE,"\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000" +
                            "\u0000\u0000\u0001\u0208",
                            objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.GetRequest> parser = PARSER;
                    if (parser == null) {
                        java.lang.Throwable failure;
                        synchronized (org.cocos2dx.javascript.model.Admodel.GetRequest.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    PARSER =
                                            parser = new DefaultInstanceBasedParser<
                                                    org.cocos2dx.javascript.model.Admodel.GetRequest>(
                                                    DEFAULT_INSTANCE);
                                }
                                return parser;
                            } catch (java.lang.Throwable e) {
                                failure = e;
                                // Report the failure; an error raised while reporting is reported and rethrown instead.
                                while (true) {
                                    try {
                                        ExceptionReporter.report(failure,
                                                "org/cocos2dx/javascript/model/Admodel$GetRequest", "dynamicMethod");
                                        break;
                                    } catch (java.lang.Throwable reportFailure) {
                                        failure = reportFailure;
                                    }
                                }
                            }
                        }
                        throw sneakyThrow(failure);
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

        @SuppressWarnings("unchecked")
        private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
            throw (T) thrown;
        }

        private static final org.cocos2dx.javascript.model.Admodel.GetRequest DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new org.cocos2dx.javascript.model.Admodel.GetRequest();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    org.cocos2dx.javascript.model.Admodel.GetRequest.class, DEFAULT_INSTANCE);
        }

        public static org.cocos2dx.javascript.model.Admodel.GetRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.GetRequest> PARSER;

        public static com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.GetRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class UserAdEcpmReq extends
            GeneratedMessageLite<
                    UserAdEcpmReq, UserAdEcpmReq.UserAdEcpmReqBuilder> implements
            MessageLiteOrBuilder {
        private UserAdEcpmReq() {
            adHists_ = emptyProtobufList();
        }

        static void assignAdHist(UserAdEcpmReq request, org.cocos2dx.javascript.model.Admodel.AdHistInfo value) {
            request.addAdHists(value);
        }

        static void removeAdHistAt(UserAdEcpmReq request, int index) {
            request.removeAdHists(index);
        }

        static void assignActUserInfo(UserAdEcpmReq request, Admodel.ActUserInfo value) {
            request.setActUserInfo(value);
        }

        static void assignUserContext(UserAdEcpmReq request, Admodel.UserContext value) {
            request.setUserContext(value);
        }

        public static final int ACT_USER_INFO_FIELD_NUMBER = 1;
        private Admodel.ActUserInfo actUserInfo_;
        /**
         * @return Whether the actUserInfo field is set.
         */
        public boolean hasActUserInfo() {
            return actUserInfo_ != null;
        }
        /**
         * @return The actUserInfo.
         */
        public Admodel.ActUserInfo getActUserInfo() {
            return actUserInfo_ == null ? Admodel.ActUserInfo.getDefaultInstance() : actUserInfo_;
        }
        private void setActUserInfo(Admodel.ActUserInfo value) {
            Class<?> valueClass = value.getClass();
            actUserInfo_ = value;

        }
        private void setActUserInfo(Admodel.ActUserInfo.ActUserInfoBuilder builderForValue) {
            actUserInfo_ =  builderForValue.build();
        }
        private void mergeActUserInfo(Admodel.ActUserInfo value) {
            Class<?> valueClass = value.getClass();
            if (actUserInfo_ != null && actUserInfo_ != org.cocos2dx.javascript.model.Admodel.ActUserInfo.getDefaultInstance()) {
                actUserInfo_ =
                        org.cocos2dx.javascript.model.Admodel.ActUserInfo.newBuilder(actUserInfo_).mergeFrom(value).buildPartial();
            } else {
                actUserInfo_ = value;
            }

        }
        private void clearActUserInfo() {  actUserInfo_ = null;
        }

        public static final int USER_CONTEXT_FIELD_NUMBER = 2;
        private Admodel.UserContext userContext_;
        /**
         * @return Whether the userContext field is set.
         */
        public boolean hasUserContext() {
            return userContext_ != null;
        }
        /**
         * @return The userContext.
         */
        public org.cocos2dx.javascript.model.Admodel.UserContext getUserContext() {
            return userContext_ == null ? org.cocos2dx.javascript.model.Admodel.UserContext.getDefaultInstance() : userContext_;
        }
        private void setUserContext(org.cocos2dx.javascript.model.Admodel.UserContext value) {
            Class<?> valueClass = value.getClass();
            userContext_ = value;

        }
        private void setUserContext(org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder builderForValue) {
            userContext_ = builderForValue.build();
        }
        private void mergeUserContext(org.cocos2dx.javascript.model.Admodel.UserContext value) {
            Class<?> valueClass = value.getClass();
            if (userContext_ != null && userContext_ != org.cocos2dx.javascript.model.Admodel.UserContext.getDefaultInstance()) {
                userContext_ =
                        org.cocos2dx.javascript.model.Admodel.UserContext.newBuilder(userContext_).mergeFrom(value).buildPartial();
            } else {
                userContext_ = value;
            }

        }
        private void clearUserContext() {
            userContext_ = null;
        }

        public static final int AD_HISTS_FIELD_NUMBER = 3;
        private com.google.protobuf.Internal.ProtobufList<org.cocos2dx.javascript.model.Admodel.AdHistInfo> adHists_;
        /**
         * @return A list containing the adHists.
         */
        public java.util.List<org.cocos2dx.javascript.model.Admodel.AdHistInfo> getAdHistsList() {
            return adHists_;
        }
        public java.util.List<? extends org.cocos2dx.javascript.model.Admodel.AdHistInfoOrBuilder>
        getAdHistsOrBuilderList() {
            return adHists_;
        }
        /**
         * @return The count of adHists.
         */
        public int getAdHistsCount() {
            return adHists_.size();
        }
        /**
         * @param index The index of the element to return.
         * @return The adHists at the given index.
         */
        public org.cocos2dx.javascript.model.Admodel.AdHistInfo getAdHists(int index) {
            return adHists_.get(index);
        }
        public org.cocos2dx.javascript.model.Admodel.AdHistInfoOrBuilder getAdHistsOrBuilder(
                int index) {
            return adHists_.get(index);
        }
        private void ensureAdHistsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<org.cocos2dx.javascript.model.Admodel.AdHistInfo> tmp = adHists_;
            if (!tmp.isModifiable()) {
                adHists_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setAdHists(
                int index, org.cocos2dx.javascript.model.Admodel.AdHistInfo value) {
            Class<?> valueClass = value.getClass();
            ensureAdHistsIsMutable();
            adHists_.set(index, value);
        }
        private void setAdHists(
                int index, org.cocos2dx.javascript.model.Admodel.AdHistInfo.AdHistInfoBuilder builderForValue) {
            ensureAdHistsIsMutable();
            adHists_.set(index, builderForValue.build());
        }
        private void addAdHists(
                org.cocos2dx.javascript.model.Admodel.AdHistInfo value) {
            Class<?> valueClass = value.getClass();
            ensureAdHistsIsMutable();
            adHists_.add(value);
        }
        private void addAdHists(
                int index, org.cocos2dx.javascript.model.Admodel.AdHistInfo value) {
            Class<?> valueClass = value.getClass();
            ensureAdHistsIsMutable();
            adHists_.add(index, value);
        }
        private void addAdHists(
                org.cocos2dx.javascript.model.Admodel.AdHistInfo.AdHistInfoBuilder builderForValue) {
            ensureAdHistsIsMutable();
            adHists_.add(builderForValue.build());
        }
        private void addAdHists(
                int index, org.cocos2dx.javascript.model.Admodel.AdHistInfo.AdHistInfoBuilder builderForValue) {
            ensureAdHistsIsMutable();
            adHists_.add(index, builderForValue.build());
        }
        private void addAllAdHists(
                java.lang.Iterable<? extends org.cocos2dx.javascript.model.Admodel.AdHistInfo> values) {
            ensureAdHistsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, adHists_);
        }
        private void clearAdHists() {
            adHists_ = emptyProtobufList();
        }
        private void removeAdHists(int index) {
            ensureAdHistsIsMutable();
            adHists_.remove(index);
        }

        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }


        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder newBuilder(org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class UserAdEcpmReqBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq, org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder> implements
                MessageLiteOrBuilder {
            private UserAdEcpmReqBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder setActUserInfo2(Admodel.ActUserInfo value) {
                copyOnWrite();
                org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.assignActUserInfo(instance, value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder setUserContext2(
                    Admodel.UserContext value) {
                copyOnWrite();
                org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.assignUserContext(instance, value);
                return this;
            }

            /**
             * @return A list containing the adHists.
             */
            public java.util.List<org.cocos2dx.javascript.model.Admodel.AdHistInfo> getAdHistsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getAdHistsList());
            }

            public org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder addAdHist(
                    org.cocos2dx.javascript.model.Admodel.AdHistInfo value) {
                copyOnWrite();
                org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.assignAdHist(instance, value);
                return this;
            }

            public org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder removeAdHist(
                    int index) {
                copyOnWrite();
                org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.removeAdHistAt(instance, index);
                return this;
            }
        }
        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq();
                }
                case NEW_BUILDER: {
                    return new org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "actUserInfo_",
                            "userContext_",
                            "adHists_",
                            org.cocos2dx.javascript.model.Admodel.AdHistInfo.class,
                    };
                    return newMessageInfo(DEFAULT_INSTANCE,"\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000" +
                            "\u0001\u0000\u0001\t\u0002\t\u0003\u001b",
                            objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq> parser = PARSER;
                    if (parser == null) {
                        java.lang.Throwable failure;
                        synchronized (org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    PARSER =
                                            parser = new DefaultInstanceBasedParser<
                                                    org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq>(
                                                    DEFAULT_INSTANCE);
                                }
                                return parser;
                            } catch (java.lang.Throwable e) {
                                failure = e;
                                // Report the failure; an error raised while reporting is reported and rethrown instead.
                                while (true) {
                                    try {
                                        ExceptionReporter.report(failure,
                                                "org/cocos2dx/javascript/model/Admodel$UserAdEcpmReq", "dynamicMethod");
                                        break;
                                    } catch (java.lang.Throwable reportFailure) {
                                        failure = reportFailure;
                                    }
                                }
                            }
                        }
                        throw sneakyThrow(failure);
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

        @SuppressWarnings("unchecked")
        private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder newBuilder() {
            return (org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        private static volatile com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq> PARSER;
        private static final org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq.class, DEFAULT_INSTANCE);
        }

        public static org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.UserAdEcpmReq> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class UserContext extends
            GeneratedMessageLite<
                    UserContext, UserContext.UserContextBuilder> implements
            MessageLiteOrBuilder {
        private UserContext() {
            reqId_ = "";
            adFormat_ = "";
            network_ = "";
            ip_ = "";
            isFirstAd_ = "";
            isColdStart_ = "";
            os_ = "";
            extra_ = "";
            expName_ = "";
            rankExpName_ = "";
            country_ = "";
            deviceModel_ = "";
            city_ = "";
            osVer_ = "";
            appVer_ = "";
            manufacturer_ = "";
            systemLanguage_ = "";
            ram_ = "";
            carrier_ = "";
            cpu_ = "";
            disk_ = "";
        }

        static void assignAdFormat(UserContext context, java.lang.String value) {
            context.setAdFormat(value);
        }

        static void assignAppVer(UserContext context, java.lang.String value) {
            context.setAppVer(value);
        }

        static void assignCarrier(UserContext context, java.lang.String value) {
            context.setCarrier(value);
        }

        static void assignCountry(UserContext context, java.lang.String value) {
            context.setCountry(value);
        }

        static void assignCpu(UserContext context, java.lang.String value) {
            context.setCpu(value);
        }

        static void assignDeviceModel(UserContext context, java.lang.String value) {
            context.setDeviceModel(value);
        }

        static void assignDisk(UserContext context, java.lang.String value) {
            context.setDisk(value);
        }

        static void assignExpName(UserContext context, java.lang.String value) {
            context.setExpName(value);
        }

        static void assignIsColdStart(UserContext context, java.lang.String value) {
            context.setIsColdStart(value);
        }

        static void assignIsFirstAd(UserContext context, java.lang.String value) {
            context.setIsFirstAd(value);
        }

        static void assignManufacturer(UserContext context, java.lang.String value) {
            context.setManufacturer(value);
        }

        static void assignNetwork(UserContext context, java.lang.String value) {
            context.setNetwork(value);
        }

        static void assignOs(UserContext context, java.lang.String value) {
            context.setOs(value);
        }

        static void assignOsVer(UserContext context, java.lang.String value) {
            context.setOsVer(value);
        }

        static void assignRam(UserContext context, java.lang.String value) {
            context.setRam(value);
        }

        static void assignReqId(UserContext context, java.lang.String value) {
            context.setReqId(value);
        }

        static void assignSystemLanguage(UserContext context, java.lang.String value) {
            context.setSystemLanguage(value);
        }

        static void assignTimeZone(UserContext context, int value) {
            context.setTimeZone(value);
        }

        static void assignTimestamp(UserContext context, long value) {
            context.setTimestamp(value);
        }

        public static final int TIME_ZONE_FIELD_NUMBER = 1;
        private int timeZone_;
        /**
         * @return The timeZone.
         */
        public int getTimeZone() {
            return timeZone_;
        }
        /**
         * @param value The timeZone to set.
         */
        private void setTimeZone(int value) {

            timeZone_ = value;
        }
        private void clearTimeZone() {

            timeZone_ = 0;
        }

        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        private long timestamp_;
        /**
         * @return The timestamp.
         */
        public long getTimestamp() {
            return timestamp_;
        }
        /**
         * @param value The timestamp to set.
         */
        private void setTimestamp(long value) {

            timestamp_ = value;
        }
        private void clearTimestamp() {

            timestamp_ = 0L;
        }

        public static final int REQ_ID_FIELD_NUMBER = 3;
        private java.lang.String reqId_;
        /**
         * @return The reqId.
         */
        public java.lang.String getReqId() {
            return reqId_;
        }
        /**
         * @return The bytes for reqId.
         */
        public com.google.protobuf.ByteString
        getReqIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(reqId_);
        }
        /**
         * @param value The reqId to set.
         */
        private void setReqId(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            reqId_ = value;
        }
        private void clearReqId() {

            reqId_ = getDefaultInstance().getReqId();
        }
        /**
         * @param value The bytes for reqId to set.
         */
        private void setReqIdBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            reqId_ = value.toStringUtf8();
        }

        public static final int AD_FORMAT_FIELD_NUMBER = 4;
        private java.lang.String adFormat_;
        /**
         * @return The adFormat.
         */
        public java.lang.String getAdFormat() {
            return adFormat_;
        }
        /**
         * @return The bytes for adFormat.
         */
        public com.google.protobuf.ByteString
        getAdFormatBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(adFormat_);
        }
        /**
         * @param value The adFormat to set.
         */
        private void setAdFormat(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            adFormat_ = value;
        }
        private void clearAdFormat() {

            adFormat_ = getDefaultInstance().getAdFormat();
        }
        /**
         * @param value The bytes for adFormat to set.
         */
        private void setAdFormatBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            adFormat_ = value.toStringUtf8();
        }

        public static final int NETWORK_FIELD_NUMBER = 5;
        private java.lang.String network_;
        /**
         * @return The network.
         */
        public java.lang.String getNetwork() {
            return network_;
        }
        /**
         * @return The bytes for network.
         */
        public com.google.protobuf.ByteString
        getNetworkBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(network_);
        }
        /**
         * @param value The network to set.
         */
        private void setNetwork(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            network_ = value;
        }
        private void clearNetwork() {

            network_ = getDefaultInstance().getNetwork();
        }
        /**
         * @param value The bytes for network to set.
         */
        private void setNetworkBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            network_ = value.toStringUtf8();
        }

        public static final int IP_FIELD_NUMBER = 6;
        private java.lang.String ip_;
        /**
         * @return The ip.
         */
        public java.lang.String getIp() {
            return ip_;
        }
        /**
         * @return The bytes for ip.
         */
        public com.google.protobuf.ByteString
        getIpBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(ip_);
        }
        /**
         * @param value The ip to set.
         */
        private void setIp(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            ip_ = value;
        }
        private void clearIp() {

            ip_ = getDefaultInstance().getIp();
        }
        /**
         * @param value The bytes for ip to set.
         */
        private void setIpBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            ip_ = value.toStringUtf8();
        }

        public static final int IS_FIRST_AD_FIELD_NUMBER = 7;
        private java.lang.String isFirstAd_;
        /**
         * @return The isFirstAd.
         */
        public java.lang.String getIsFirstAd() {
            return isFirstAd_;
        }
        /**
         * @return The bytes for isFirstAd.
         */
        public com.google.protobuf.ByteString
        getIsFirstAdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(isFirstAd_);
        }
        /**
         * @param value The isFirstAd to set.
         */
        private void setIsFirstAd(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            isFirstAd_ = value;
        }
        private void clearIsFirstAd() {

            isFirstAd_ = getDefaultInstance().getIsFirstAd();
        }
        /**
         * @param value The bytes for isFirstAd to set.
         */
        private void setIsFirstAdBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            isFirstAd_ = value.toStringUtf8();
        }

        public static final int IS_COLD_START_FIELD_NUMBER = 8;
        private java.lang.String isColdStart_;
        /**
         * @return The isColdStart.
         */
        public java.lang.String getIsColdStart() {
            return isColdStart_;
        }
        /**
         * @return The bytes for isColdStart.
         */
        public com.google.protobuf.ByteString
        getIsColdStartBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(isColdStart_);
        }
        /**
         * @param value The isColdStart to set.
         */
        private void setIsColdStart(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            isColdStart_ = value;
        }
        private void clearIsColdStart() {

            isColdStart_ = getDefaultInstance().getIsColdStart();
        }
        /**
         * @param value The bytes for isColdStart to set.
         */
        private void setIsColdStartBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            isColdStart_ = value.toStringUtf8();
        }

        public static final int OS_FIELD_NUMBER = 9;
        private java.lang.String os_;
        /**
         * @return The os.
         */
        public java.lang.String getOs() {
            return os_;
        }
        /**
         * @return The bytes for os.
         */
        public com.google.protobuf.ByteString
        getOsBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(os_);
        }
        /**
         * @param value The os to set.
         */
        private void setOs(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            os_ = value;
        }
        private void clearOs() {

            os_ = getDefaultInstance().getOs();
        }
        /**
         * @param value The bytes for os to set.
         */
        private void setOsBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            os_ = value.toStringUtf8();
        }

        public static final int EXTRA_FIELD_NUMBER = 10;
        private java.lang.String extra_;
        /**
         * @return The extra.
         */
        public java.lang.String getExtra() {
            return extra_;
        }
        /**
         * @return The bytes for extra.
         */
        public com.google.protobuf.ByteString
        getExtraBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(extra_);
        }
        /**
         * @param value The extra to set.
         */
        private void setExtra(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            extra_ = value;
        }
        private void clearExtra() {

            extra_ = getDefaultInstance().getExtra();
        }
        /**
         * @param value The bytes for extra to set.
         */
        private void setExtraBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            extra_ = value.toStringUtf8();
        }

        public static final int EXP_NAME_FIELD_NUMBER = 11;
        private java.lang.String expName_;
        /**
         * @return The expName.
         */
        public java.lang.String getExpName() {
            return expName_;
        }
        /**
         * @return The bytes for expName.
         */
        public com.google.protobuf.ByteString
        getExpNameBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(expName_);
        }
        /**
         * @param value The expName to set.
         */
        private void setExpName(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            expName_ = value;
        }
        private void clearExpName() {

            expName_ = getDefaultInstance().getExpName();
        }
        /**
         * @param value The bytes for expName to set.
         */
        private void setExpNameBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            expName_ = value.toStringUtf8();
        }

        public static final int RANK_EXP_NAME_FIELD_NUMBER = 12;
        private java.lang.String rankExpName_;
        /**
         * @return The rankExpName.
         */
        public java.lang.String getRankExpName() {
            return rankExpName_;
        }
        /**
         * @return The bytes for rankExpName.
         */
        public com.google.protobuf.ByteString
        getRankExpNameBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(rankExpName_);
        }
        /**
         * @param value The rankExpName to set.
         */
        private void setRankExpName(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            rankExpName_ = value;
        }
        private void clearRankExpName() {

            rankExpName_ = getDefaultInstance().getRankExpName();
        }
        /**
         * @param value The bytes for rankExpName to set.
         */
        private void setRankExpNameBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            rankExpName_ = value.toStringUtf8();
        }

        public static final int COUNTRY_FIELD_NUMBER = 13;
        private java.lang.String country_;
        /**
         * @return The country.
         */
        public java.lang.String getCountry() {
            return country_;
        }
        /**
         * @return The bytes for country.
         */
        public com.google.protobuf.ByteString
        getCountryBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(country_);
        }
        /**
         * @param value The country to set.
         */
        private void setCountry(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            country_ = value;
        }
        private void clearCountry() {

            country_ = getDefaultInstance().getCountry();
        }
        /**
         * @param value The bytes for country to set.
         */
        private void setCountryBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            country_ = value.toStringUtf8();
        }

        public static final int DEVICE_MODEL_FIELD_NUMBER = 14;
        private java.lang.String deviceModel_;
        /**
         * @return The deviceModel.
         */
        public java.lang.String getDeviceModel() {
            return deviceModel_;
        }
        /**
         * @return The bytes for deviceModel.
         */
        public com.google.protobuf.ByteString
        getDeviceModelBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(deviceModel_);
        }
        /**
         * @param value The deviceModel to set.
         */
        private void setDeviceModel(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            deviceModel_ = value;
        }
        private void clearDeviceModel() {

            deviceModel_ = getDefaultInstance().getDeviceModel();
        }
        /**
         * @param value The bytes for deviceModel to set.
         */
        private void setDeviceModelBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            deviceModel_ = value.toStringUtf8();
        }

        public static final int CITY_FIELD_NUMBER = 15;
        private java.lang.String city_;
        /**
         * @return The city.
         */
        public java.lang.String getCity() {
            return city_;
        }
        /**
         * @return The bytes for city.
         */
        public com.google.protobuf.ByteString
        getCityBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(city_);
        }
        /**
         * @param value The city to set.
         */
        private void setCity(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            city_ = value;
        }
        private void clearCity() {

            city_ = getDefaultInstance().getCity();
        }
        /**
         * @param value The bytes for city to set.
         */
        private void setCityBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            city_ = value.toStringUtf8();
        }

        public static final int OS_VER_FIELD_NUMBER = 16;
        private java.lang.String osVer_;
        /**
         * @return The osVer.
         */
        public java.lang.String getOsVer() {
            return osVer_;
        }
        /**
         * @return The bytes for osVer.
         */
        public com.google.protobuf.ByteString
        getOsVerBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(osVer_);
        }
        /**
         * @param value The osVer to set.
         */
        private void setOsVer(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            osVer_ = value;
        }
        private void clearOsVer() {

            osVer_ = getDefaultInstance().getOsVer();
        }
        /**
         * @param value The bytes for osVer to set.
         */
        private void setOsVerBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            osVer_ = value.toStringUtf8();
        }

        public static final int APP_VER_FIELD_NUMBER = 17;
        private java.lang.String appVer_;
        /**
         * @return The appVer.
         */
        public java.lang.String getAppVer() {
            return appVer_;
        }
        /**
         * @return The bytes for appVer.
         */
        public com.google.protobuf.ByteString
        getAppVerBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(appVer_);
        }
        /**
         * @param value The appVer to set.
         */
        private void setAppVer(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            appVer_ = value;
        }
        private void clearAppVer() {

            appVer_ = getDefaultInstance().getAppVer();
        }
        /**
         * @param value The bytes for appVer to set.
         */
        private void setAppVerBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            appVer_ = value.toStringUtf8();
        }

        public static final int MANUFACTURER_FIELD_NUMBER = 18;
        private java.lang.String manufacturer_;
        /**
         * @return The manufacturer.
         */
        public java.lang.String getManufacturer() {
            return manufacturer_;
        }
        /**
         * @return The bytes for manufacturer.
         */
        public com.google.protobuf.ByteString
        getManufacturerBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(manufacturer_);
        }
        /**
         * @param value The manufacturer to set.
         */
        private void setManufacturer(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            manufacturer_ = value;
        }
        private void clearManufacturer() {

            manufacturer_ = getDefaultInstance().getManufacturer();
        }
        /**
         * @param value The bytes for manufacturer to set.
         */
        private void setManufacturerBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            manufacturer_ = value.toStringUtf8();
        }

        public static final int SYSTEM_LANGUAGE_FIELD_NUMBER = 19;
        private java.lang.String systemLanguage_;
        /**
         * @return The systemLanguage.
         */
        public java.lang.String getSystemLanguage() {
            return systemLanguage_;
        }
        /**
         * @return The bytes for systemLanguage.
         */
        public com.google.protobuf.ByteString
        getSystemLanguageBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(systemLanguage_);
        }
        /**
         * @param value The systemLanguage to set.
         */
        private void setSystemLanguage(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            systemLanguage_ = value;
        }
        private void clearSystemLanguage() {

            systemLanguage_ = getDefaultInstance().getSystemLanguage();
        }
        /**
         * @param value The bytes for systemLanguage to set.
         */
        private void setSystemLanguageBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            systemLanguage_ = value.toStringUtf8();
        }

        public static final int RAM_FIELD_NUMBER = 20;
        private java.lang.String ram_;
        /**
         * @return The ram.
         */
        public java.lang.String getRam() {
            return ram_;
        }
        /**
         * @return The bytes for ram.
         */
        public com.google.protobuf.ByteString
        getRamBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(ram_);
        }
        /**
         * @param value The ram to set.
         */
        private void setRam(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            ram_ = value;
        }
        private void clearRam() {

            ram_ = getDefaultInstance().getRam();
        }
        /**
         * @param value The bytes for ram to set.
         */
        private void setRamBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            ram_ = value.toStringUtf8();
        }

        public static final int CARRIER_FIELD_NUMBER = 21;
        private java.lang.String carrier_;
        /**
         * @return The carrier.
         */
        public java.lang.String getCarrier() {
            return carrier_;
        }
        /**
         * @return The bytes for carrier.
         */
        public com.google.protobuf.ByteString
        getCarrierBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(carrier_);
        }
        /**
         * @param value The carrier to set.
         */
        private void setCarrier(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            carrier_ = value;
        }
        private void clearCarrier() {

            carrier_ = getDefaultInstance().getCarrier();
        }
        /**
         * @param value The bytes for carrier to set.
         */
        private void setCarrierBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            carrier_ = value.toStringUtf8();
        }

        public static final int CPU_FIELD_NUMBER = 22;
        private java.lang.String cpu_;
        /**
         * @return The cpu.
         */
        public java.lang.String getCpu() {
            return cpu_;
        }
        /**
         * @return The bytes for cpu.
         */
        public com.google.protobuf.ByteString
        getCpuBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(cpu_);
        }
        /**
         * @param value The cpu to set.
         */
        private void setCpu(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            cpu_ = value;
        }
        private void clearCpu() {

            cpu_ = getDefaultInstance().getCpu();
        }
        /**
         * @param value The bytes for cpu to set.
         */
        private void setCpuBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            cpu_ = value.toStringUtf8();
        }

        public static final int DISK_FIELD_NUMBER = 23;
        private java.lang.String disk_;
        /**
         * @return The disk.
         */
        public java.lang.String getDisk() {
            return disk_;
        }
        /**
         * @return The bytes for disk.
         */
        public com.google.protobuf.ByteString
        getDiskBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(disk_);
        }
        /**
         * @param value The disk to set.
         */
        private void setDisk(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            disk_ = value;
        }
        private void clearDisk() {

            disk_ = getDefaultInstance().getDisk();
        }
        /**
         * @param value The bytes for disk to set.
         */
        private void setDiskBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            disk_ = value.toStringUtf8();
        }

        public static org.cocos2dx.javascript.model.Admodel.UserContext parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserContext parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserContext parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserContext parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserContext parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserContext parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserContext parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserContext parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserContext parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserContext parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserContext parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.UserContext parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder newBuilder() {
            return (org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder newBuilder(org.cocos2dx.javascript.model.Admodel.UserContext prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class UserContextBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        org.cocos2dx.javascript.model.Admodel.UserContext, org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder> implements
                MessageLiteOrBuilder {
            private UserContextBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * @param value The timeZone to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setTimeZone2(int value) {
                copyOnWrite();
                UserContext.assignTimeZone(instance, value);
                return this;
            }

            /**
             * @param value The timestamp to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setTimestamp3(long value) {
                copyOnWrite();
                UserContext.assignTimestamp(instance, value);
                return this;
            }

            /**
             * @param value The reqId to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setReqId3(
                    java.lang.String value) {
                copyOnWrite();
                Admodel.UserContext.assignReqId(instance, value);
                return this;
            }

            /**
             * @param value The adFormat to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setAdFormat3(
                    String value) {
                copyOnWrite();
                UserContext.assignAdFormat(instance, value);
                return this;
            }

            /**
             * @param value The network to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setNetwork2(
                    String value) {
                copyOnWrite();
                UserContext.assignNetwork(instance, value);
                return this;
            }

            /**
             * @param value The isFirstAd to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setIsFirstAd2(
                    String value) {
                copyOnWrite();
                UserContext.assignIsFirstAd(instance, value);
                return this;
            }

            /**
             * @param value The isColdStart to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setIsColdStart2(
                    String value) {
                copyOnWrite();
                UserContext.assignIsColdStart(instance, value);
                return this;
            }

            /**
             * @param value The os to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setOs2(
                    String value) {
                copyOnWrite();
                UserContext.assignOs(instance, value);
                return this;
            }

            /**
             * @param value The expName to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setExpName2(
                    String value) {
                copyOnWrite();
                UserContext.assignExpName(instance, value);
                return this;
            }

            /**
             * @param value The country to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setCountry2(
                    String value) {
                copyOnWrite();
                UserContext.assignCountry(instance, value);
                return this;
            }

            /**
             * @param value The deviceModel to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setDeviceModel2(
                    String value) {
                copyOnWrite();
                UserContext.assignDeviceModel(instance, value);
                return this;
            }

            /**
             * @param value The osVer to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setOsVer2(
                    java.lang.String value) {
                copyOnWrite();
                Admodel.UserContext.assignOsVer(instance, value);
                return this;
            }

            /**
             * @param value The appVer to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setAppVer2(
                    String value) {
                copyOnWrite();
                UserContext.assignAppVer(instance, value);
                return this;
            }

            /**
             * @param value The manufacturer to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setManufacturer2(
                    String value) {
                copyOnWrite();
                UserContext.assignManufacturer(instance, value);
                return this;
            }

            /**
             * @param value The systemLanguage to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setSystemLanguage2(
                    String value) {
                copyOnWrite();
                UserContext.assignSystemLanguage(instance, value);
                return this;
            }

            /**
             * @param value The ram to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setRam2(
                    String value) {
                copyOnWrite();
                UserContext.assignRam(instance, value);
                return this;
            }

            /**
             * @param value The carrier to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setCarrier2(
                    String value) {
                copyOnWrite();
                UserContext.assignCarrier(instance, value);
                return this;
            }

            /**
             * @param value The cpu to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setCpu2(
                    String value) {
                copyOnWrite();
                UserContext.assignCpu(instance, value);
                return this;
            }

            /**
             * @param value The disk to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder setDisk2(
                    String value) {
                copyOnWrite();
                UserContext.assignDisk(instance, value);
                return this;
            }
        }
        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new org.cocos2dx.javascript.model.Admodel.UserContext();
                }
                case NEW_BUILDER: {
                    return new org.cocos2dx.javascript.model.Admodel.UserContext.UserContextBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "timeZone_",
                            "timestamp_",
                            "reqId_",
                            "adFormat_",
                            "network_",
                            "ip_",
                            "isFirstAd_",
                            "isColdStart_",
                            "os_",
                            "extra_",
                            "expName_",
                            "rankExpName_",
                            "country_",
                            "deviceModel_",
                            "city_",
                            "osVer_",
                            "appVer_",
                            "manufacturer_",
                            "systemLanguage_",
                            "ram_",
                            "carrier_",
                            "cpu_",
                            "disk_",
                    };
                    return newMessageInfo(DEFAULT_INSTANCE,"\u0000\u0017\u0000\u0000\u0001\u0017\u0017\u0000" +
                                    "\u0000\u0000\u0001\u0004\u0002\u0002\u0003\u0208\u0004\u0208\u0005\u0208\u0006" +
                                    "\u0208\u0007\u0208\b\u0208\t\u0208\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e\u0208" +
                                    "\u000f\u0208\u0010\u0208\u0011\u0208\u0012\u0208\u0013\u0208\u0014\u0208\u0015\u0208" +
                                    "\u0016\u0208\u0017\u0208",
                                    objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.UserContext> parser = PARSER;
                    if (parser == null) {
                        java.lang.Throwable failure;
                        synchronized (org.cocos2dx.javascript.model.Admodel.UserContext.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    PARSER =
                                            parser = new DefaultInstanceBasedParser<
                                                    org.cocos2dx.javascript.model.Admodel.UserContext>(
                                                    DEFAULT_INSTANCE);
                                }
                                return parser;
                            } catch (java.lang.Throwable e) {
                                failure = e;
                                // Report the failure; an error raised while reporting is reported and rethrown instead.
                                while (true) {
                                    try {
                                        ExceptionReporter.report(failure,
                                                "org/cocos2dx/javascript/model/Admodel$UserContext", "dynamicMethod");
                                        break;
                                    } catch (java.lang.Throwable reportFailure) {
                                        failure = reportFailure;
                                    }
                                }
                            }
                        }
                        throw sneakyThrow(failure);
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

        @SuppressWarnings("unchecked")
        private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
            throw (T) thrown;
        }

        private static final org.cocos2dx.javascript.model.Admodel.UserContext DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new org.cocos2dx.javascript.model.Admodel.UserContext();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    org.cocos2dx.javascript.model.Admodel.UserContext.class, DEFAULT_INSTANCE);
        }

        public static org.cocos2dx.javascript.model.Admodel.UserContext getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.UserContext> PARSER;

        public static com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.UserContext> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface AdHistInfoOrBuilder extends
            MessageLiteOrBuilder {
    }
    public static final class AdHistInfo extends
            GeneratedMessageLite<
                    AdHistInfo, AdHistInfo.AdHistInfoBuilder> implements
            AdHistInfoOrBuilder {
        private AdHistInfo() {
            extra_ = com.google.protobuf.MapFieldLite.emptyMapField();
            adFormat_ = "";
            adPlatform_ = "";
        }

        static java.util.Map<java.lang.String, java.lang.String> mutableExtraOf(AdHistInfo info) {
            return info.getMutableExtraMap();
        }

        static void assignAdFormat(AdHistInfo info, java.lang.String value) {
            info.setAdFormat(value);
        }

        static void assignAdPlatform(AdHistInfo info, java.lang.String value) {
            info.setAdPlatform(value);
        }

        static void assignRevenue(AdHistInfo info, double value) {
            info.setRevenue(value);
        }

        static void assignTimestamp(AdHistInfo info, long value) {
            info.setTimestamp(value);
        }

        private static final class ExtraDefaultEntryHolder {
            static final com.google.protobuf.MapEntryLite<
                    java.lang.String, java.lang.String> defaultEntry =
                    com.google.protobuf.MapEntryLite
                            .<java.lang.String, java.lang.String>newDefaultInstance(
                                    com.google.protobuf.WireFormat.FieldType.STRING,
                                    "",
                                    com.google.protobuf.WireFormat.FieldType.STRING,
                                    "");
        }
        public static final int REVENUE_FIELD_NUMBER = 1;
        private double revenue_;
        /**
         * @return The revenue.
         */
        public double getRevenue() {
            return revenue_;
        }
        /**
         * @param value The revenue to set.
         */
        private void setRevenue(double value) {

            revenue_ = value;
        }
        private void clearRevenue() {

            revenue_ = 0D;
        }

        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        private long timestamp_;
        /**
         * @return The timestamp.
         */
        public long getTimestamp() {
            return timestamp_;
        }
        /**
         * @param value The timestamp to set.
         */
        private void setTimestamp(long value) {

            timestamp_ = value;
        }
        private void clearTimestamp() {

            timestamp_ = 0L;
        }

        public static final int AD_FORMAT_FIELD_NUMBER = 3;
        private java.lang.String adFormat_;
        /**
         * @return The adFormat.
         */
        public java.lang.String getAdFormat() {
            return adFormat_;
        }
        /**
         * @return The bytes for adFormat.
         */
        public com.google.protobuf.ByteString
        getAdFormatBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(adFormat_);
        }
        /**
         * @param value The adFormat to set.
         */
        private void setAdFormat(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            adFormat_ = value;
        }
        private void clearAdFormat() {

            adFormat_ = getDefaultInstance().getAdFormat();
        }
        /**
         * @param value The bytes for adFormat to set.
         */
        private void setAdFormatBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            adFormat_ = value.toStringUtf8();
        }

        public static final int AD_PLATFORM_FIELD_NUMBER = 4;
        private java.lang.String adPlatform_;
        /**
         * @return The adPlatform.
         */
        public java.lang.String getAdPlatform() {
            return adPlatform_;
        }
        /**
         * @return The bytes for adPlatform.
         */
        public com.google.protobuf.ByteString
        getAdPlatformBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(adPlatform_);
        }
        /**
         * @param value The adPlatform to set.
         */
        private void setAdPlatform(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            adPlatform_ = value;
        }
        private void clearAdPlatform() {

            adPlatform_ = getDefaultInstance().getAdPlatform();
        }
        /**
         * @param value The bytes for adPlatform to set.
         */
        private void setAdPlatformBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            adPlatform_ = value.toStringUtf8();
        }

        public static final int EXTRA_FIELD_NUMBER = 5;
        private com.google.protobuf.MapFieldLite<
                java.lang.String, java.lang.String> extra_;
        private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
        internalGetExtra() {
            return extra_;
        }
        private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
        internalGetMutableExtra() {
            if (!extra_.isMutable()) {
                extra_ = extra_.mutableCopy();
            }
            return extra_;
        }
        public int getExtraCount() {
            return internalGetExtra().size();
        }
        public boolean containsExtra(
                java.lang.String key) {
            java.lang.Class<?> keyClass = key.getClass();
            return internalGetExtra().containsKey(key);
        }
        /**
         * Use {@link #getExtraMap()} instead.
         */
        @java.lang.Deprecated
        public java.util.Map<java.lang.String, java.lang.String> getExtra() {
            return getExtraMap();
        }

        public java.util.Map<java.lang.String, java.lang.String> getExtraMap() {
            return java.util.Collections.unmodifiableMap(
                    internalGetExtra());
        }
        public java.lang.String getExtraOrDefault(
                java.lang.String key,

                java.lang.String defaultValue) {
            java.lang.Class<?> keyClass = key.getClass();
            com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String> map =
                    internalGetExtra();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        public java.lang.String getExtraOrThrow(
                java.lang.String key) {
            java.lang.Class<?> keyClass = key.getClass();
            com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String> map =
                    internalGetExtra();
            if (!map.containsKey(key)) {
                throw new java.lang.IllegalArgumentException();
            }
            return map.get(key);
        }
        private java.util.Map<java.lang.String, java.lang.String> getMutableExtraMap() {
            return internalGetMutableExtra();
        }

        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo.AdHistInfoBuilder newBuilder() {
            return (org.cocos2dx.javascript.model.Admodel.AdHistInfo.AdHistInfoBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo.AdHistInfoBuilder newBuilder(org.cocos2dx.javascript.model.Admodel.AdHistInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class AdHistInfoBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        org.cocos2dx.javascript.model.Admodel.AdHistInfo, org.cocos2dx.javascript.model.Admodel.AdHistInfo.AdHistInfoBuilder> implements
                org.cocos2dx.javascript.model.Admodel.AdHistInfoOrBuilder {
            private AdHistInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * @param value The revenue to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.AdHistInfo.AdHistInfoBuilder setRevenue2(double value) {
                copyOnWrite();
                AdHistInfo.assignRevenue(instance, value);
                return this;
            }

            /**
             * @param value The timestamp to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.AdHistInfo.AdHistInfoBuilder setTimestamp2(long value) {
                copyOnWrite();
                AdHistInfo.assignTimestamp(instance, value);
                return this;
            }

            /**
             * @param value The adFormat to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.AdHistInfo.AdHistInfoBuilder setAdFormat2(
                    java.lang.String value) {
                copyOnWrite();
                AdHistInfo.assignAdFormat(instance, value);
                return this;
            }

            /**
             * @param value The adPlatform to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.AdHistInfo.AdHistInfoBuilder setAdPlatform2(
                    java.lang.String value) {
                copyOnWrite();
                AdHistInfo.assignAdPlatform(instance, value);
                return this;
            }

            public org.cocos2dx.javascript.model.Admodel.AdHistInfo.AdHistInfoBuilder putExtra(
                    java.lang.String key,
                    java.lang.String value) {

                key.getClass();
                value.getClass();
                copyOnWrite();
                AdHistInfo.mutableExtraOf(instance).put(key,value);
                return this;
            }
        }
        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new org.cocos2dx.javascript.model.Admodel.AdHistInfo();
                }
                case NEW_BUILDER: {
                    return new org.cocos2dx.javascript.model.Admodel.AdHistInfo.AdHistInfoBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "revenue_",
                            "timestamp_",
                            "adFormat_",
                            "adPlatform_",
                            "extra_",
                            org.cocos2dx.javascript.model.Admodel.AdHistInfo.ExtraDefaultEntryHolder.defaultEntry,
                    };
                    return newMessageInfo(DEFAULT_INSTANCE,"\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0001" +
                            "\u0000\u0000\u0001\u0000\u0002\u0002\u0003\u0208\u0004\u0208\u00052",
                            objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.AdHistInfo> parser = PARSER;
                    if (parser == null) {
                        java.lang.Throwable failure;
                        synchronized (org.cocos2dx.javascript.model.Admodel.AdHistInfo.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    PARSER =
                                            parser = new DefaultInstanceBasedParser<
                                                    org.cocos2dx.javascript.model.Admodel.AdHistInfo>(
                                                    DEFAULT_INSTANCE);
                                }
                                return parser;
                            } catch (java.lang.Throwable e) {
                                failure = e;
                                // Report the failure; an error raised while reporting is reported and rethrown instead.
                                while (true) {
                                    try {
                                        ExceptionReporter.report(failure,
                                                "org/cocos2dx/javascript/model/Admodel$AdHistInfo", "dynamicMethod");
                                        break;
                                    } catch (java.lang.Throwable reportFailure) {
                                        failure = reportFailure;
                                    }
                                }
                            }
                        }
                        throw sneakyThrow(failure);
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

        @SuppressWarnings("unchecked")
        private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
            throw (T) thrown;
        }

        private static final org.cocos2dx.javascript.model.Admodel.AdHistInfo DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new org.cocos2dx.javascript.model.Admodel.AdHistInfo();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    org.cocos2dx.javascript.model.Admodel.AdHistInfo.class, DEFAULT_INSTANCE);
        }

        public static org.cocos2dx.javascript.model.Admodel.AdHistInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.AdHistInfo> PARSER;

        public static com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.AdHistInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }



    public static final class ActUserInfo extends
            GeneratedMessageLite<
                    ActUserInfo, ActUserInfo.ActUserInfoBuilder> implements
            MessageLiteOrBuilder {
        private ActUserInfo() {
            distinctId_ = "";
            installTime_ = "";
            mediaSource_ = "";
            campaignId_ = "";
            carrier_ = "";
            state_ = "";
            city_ = "";
            language_ = "";
            siteId_ = "";
            campaign_ = "";
            userAgent_ = "";
            appVersion_ = "";
            postalCode_ = "";
            country_ = "";
            operator_ = "";
            deviceModel_ = "";
            advertisingId_ = "";
            extra_ = "";
        }

        static void assignDistinctId(ActUserInfo info, java.lang.String value) {
            info.setDistinctId(value);
        }

        static void assignExtra(ActUserInfo info, java.lang.String value) {
            info.setExtra(value);
        }

        public static final int DISTINCT_ID_FIELD_NUMBER = 1;
        private java.lang.String distinctId_;
        /**
         * @return The distinctId.
         */
        public java.lang.String getDistinctId() {
            return distinctId_;
        }
        /**
         * @return The bytes for distinctId.
         */
        public com.google.protobuf.ByteString
        getDistinctIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(distinctId_);
        }
        /**
         * @param value The distinctId to set.
         */
        private void setDistinctId(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            distinctId_ = value;
        }
        private void clearDistinctId() {

            distinctId_ = getDefaultInstance().getDistinctId();
        }
        /**
         * @param value The bytes for distinctId to set.
         */
        private void setDistinctIdBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            distinctId_ = value.toStringUtf8();
        }

        public static final int INSTALL_TIME_FIELD_NUMBER = 2;
        private java.lang.String installTime_;
        /**
         * @return The installTime.
         */
        public java.lang.String getInstallTime() {
            return installTime_;
        }
        /**
         * @return The bytes for installTime.
         */
        public com.google.protobuf.ByteString
        getInstallTimeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(installTime_);
        }
        /**
         * @param value The installTime to set.
         */
        private void setInstallTime(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            installTime_ = value;
        }
        private void clearInstallTime() {

            installTime_ = getDefaultInstance().getInstallTime();
        }
        /**
         * @param value The bytes for installTime to set.
         */
        private void setInstallTimeBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            installTime_ = value.toStringUtf8();
        }

        public static final int MEDIA_SOURCE_FIELD_NUMBER = 3;
        private java.lang.String mediaSource_;
        /**
         * @return The mediaSource.
         */
        public java.lang.String getMediaSource() {
            return mediaSource_;
        }
        /**
         * @return The bytes for mediaSource.
         */
        public com.google.protobuf.ByteString
        getMediaSourceBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(mediaSource_);
        }
        /**
         * @param value The mediaSource to set.
         */
        private void setMediaSource(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            mediaSource_ = value;
        }
        private void clearMediaSource() {

            mediaSource_ = getDefaultInstance().getMediaSource();
        }
        /**
         * @param value The bytes for mediaSource to set.
         */
        private void setMediaSourceBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            mediaSource_ = value.toStringUtf8();
        }

        public static final int CAMPAIGN_ID_FIELD_NUMBER = 4;
        private java.lang.String campaignId_;
        /**
         * @return The campaignId.
         */
        public java.lang.String getCampaignId() {
            return campaignId_;
        }
        /**
         * @return The bytes for campaignId.
         */
        public com.google.protobuf.ByteString
        getCampaignIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(campaignId_);
        }
        /**
         * @param value The campaignId to set.
         */
        private void setCampaignId(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            campaignId_ = value;
        }
        private void clearCampaignId() {

            campaignId_ = getDefaultInstance().getCampaignId();
        }
        /**
         * @param value The bytes for campaignId to set.
         */
        private void setCampaignIdBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            campaignId_ = value.toStringUtf8();
        }

        public static final int CARRIER_FIELD_NUMBER = 5;
        private java.lang.String carrier_;
        /**
         * @return The carrier.
         */
        public java.lang.String getCarrier() {
            return carrier_;
        }
        /**
         * @return The bytes for carrier.
         */
        public com.google.protobuf.ByteString
        getCarrierBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(carrier_);
        }
        /**
         * @param value The carrier to set.
         */
        private void setCarrier(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            carrier_ = value;
        }
        private void clearCarrier() {

            carrier_ = getDefaultInstance().getCarrier();
        }
        /**
         * @param value The bytes for carrier to set.
         */
        private void setCarrierBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            carrier_ = value.toStringUtf8();
        }

        public static final int STATE_FIELD_NUMBER = 6;
        private java.lang.String state_;
        /**
         * @return The state.
         */
        public java.lang.String getState() {
            return state_;
        }
        /**
         * @return The bytes for state.
         */
        public com.google.protobuf.ByteString
        getStateBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(state_);
        }
        /**
         * @param value The state to set.
         */
        private void setState(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            state_ = value;
        }
        private void clearState() {

            state_ = getDefaultInstance().getState();
        }
        /**
         * @param value The bytes for state to set.
         */
        private void setStateBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            state_ = value.toStringUtf8();
        }

        public static final int CITY_FIELD_NUMBER = 7;
        private java.lang.String city_;
        /**
         * @return The city.
         */
        public java.lang.String getCity() {
            return city_;
        }
        /**
         * @return The bytes for city.
         */
        public com.google.protobuf.ByteString
        getCityBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(city_);
        }
        /**
         * @param value The city to set.
         */
        private void setCity(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            city_ = value;
        }
        private void clearCity() {

            city_ = getDefaultInstance().getCity();
        }
        /**
         * @param value The bytes for city to set.
         */
        private void setCityBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            city_ = value.toStringUtf8();
        }

        public static final int LANGUAGE_FIELD_NUMBER = 8;
        private java.lang.String language_;
        /**
         * @return The language.
         */
        public java.lang.String getLanguage() {
            return language_;
        }
        /**
         * @return The bytes for language.
         */
        public com.google.protobuf.ByteString
        getLanguageBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(language_);
        }
        /**
         * @param value The language to set.
         */
        private void setLanguage(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            language_ = value;
        }
        private void clearLanguage() {

            language_ = getDefaultInstance().getLanguage();
        }
        /**
         * @param value The bytes for language to set.
         */
        private void setLanguageBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            language_ = value.toStringUtf8();
        }

        public static final int SITE_ID_FIELD_NUMBER = 9;
        private java.lang.String siteId_;
        /**
         * @return The siteId.
         */
        public java.lang.String getSiteId() {
            return siteId_;
        }
        /**
         * @return The bytes for siteId.
         */
        public com.google.protobuf.ByteString
        getSiteIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(siteId_);
        }
        /**
         * @param value The siteId to set.
         */
        private void setSiteId(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            siteId_ = value;
        }
        private void clearSiteId() {

            siteId_ = getDefaultInstance().getSiteId();
        }
        /**
         * @param value The bytes for siteId to set.
         */
        private void setSiteIdBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            siteId_ = value.toStringUtf8();
        }

        public static final int CAMPAIGN_FIELD_NUMBER = 10;
        private java.lang.String campaign_;
        /**
         * @return The campaign.
         */
        public java.lang.String getCampaign() {
            return campaign_;
        }
        /**
         * @return The bytes for campaign.
         */
        public com.google.protobuf.ByteString
        getCampaignBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(campaign_);
        }
        /**
         * @param value The campaign to set.
         */
        private void setCampaign(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            campaign_ = value;
        }
        private void clearCampaign() {

            campaign_ = getDefaultInstance().getCampaign();
        }
        /**
         * @param value The bytes for campaign to set.
         */
        private void setCampaignBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            campaign_ = value.toStringUtf8();
        }

        public static final int USER_AGENT_FIELD_NUMBER = 11;
        private java.lang.String userAgent_;
        /**
         * @return The userAgent.
         */
        public java.lang.String getUserAgent() {
            return userAgent_;
        }
        /**
         * @return The bytes for userAgent.
         */
        public com.google.protobuf.ByteString
        getUserAgentBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(userAgent_);
        }
        /**
         * @param value The userAgent to set.
         */
        private void setUserAgent(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            userAgent_ = value;
        }
        private void clearUserAgent() {

            userAgent_ = getDefaultInstance().getUserAgent();
        }
        /**
         * @param value The bytes for userAgent to set.
         */
        private void setUserAgentBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            userAgent_ = value.toStringUtf8();
        }

        public static final int APP_VERSION_FIELD_NUMBER = 12;
        private java.lang.String appVersion_;
        /**
         * @return The appVersion.
         */
        public java.lang.String getAppVersion() {
            return appVersion_;
        }
        /**
         * @return The bytes for appVersion.
         */
        public com.google.protobuf.ByteString
        getAppVersionBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(appVersion_);
        }
        /**
         * @param value The appVersion to set.
         */
        private void setAppVersion(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            appVersion_ = value;
        }
        private void clearAppVersion() {

            appVersion_ = getDefaultInstance().getAppVersion();
        }
        /**
         * @param value The bytes for appVersion to set.
         */
        private void setAppVersionBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            appVersion_ = value.toStringUtf8();
        }

        public static final int POSTAL_CODE_FIELD_NUMBER = 13;
        private java.lang.String postalCode_;
        /**
         * @return The postalCode.
         */
        public java.lang.String getPostalCode() {
            return postalCode_;
        }
        /**
         * @return The bytes for postalCode.
         */
        public com.google.protobuf.ByteString
        getPostalCodeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(postalCode_);
        }
        /**
         * @param value The postalCode to set.
         */
        private void setPostalCode(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            postalCode_ = value;
        }
        private void clearPostalCode() {

            postalCode_ = getDefaultInstance().getPostalCode();
        }
        /**
         * @param value The bytes for postalCode to set.
         */
        private void setPostalCodeBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            postalCode_ = value.toStringUtf8();
        }

        public static final int COUNTRY_FIELD_NUMBER = 14;
        private java.lang.String country_;
        /**
         * @return The country.
         */
        public java.lang.String getCountry() {
            return country_;
        }
        /**
         * @return The bytes for country.
         */
        public com.google.protobuf.ByteString
        getCountryBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(country_);
        }
        /**
         * @param value The country to set.
         */
        private void setCountry(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            country_ = value;
        }
        private void clearCountry() {

            country_ = getDefaultInstance().getCountry();
        }
        /**
         * @param value The bytes for country to set.
         */
        private void setCountryBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            country_ = value.toStringUtf8();
        }

        public static final int OPERATOR_FIELD_NUMBER = 15;
        private java.lang.String operator_;
        /**
         * @return The operator.
         */
        public java.lang.String getOperator() {
            return operator_;
        }
        /**
         * @return The bytes for operator.
         */
        public com.google.protobuf.ByteString
        getOperatorBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(operator_);
        }
        /**
         * @param value The operator to set.
         */
        private void setOperator(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            operator_ = value;
        }
        private void clearOperator() {

            operator_ = getDefaultInstance().getOperator();
        }
        /**
         * @param value The bytes for operator to set.
         */
        private void setOperatorBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            operator_ = value.toStringUtf8();
        }

        public static final int DEVICE_MODEL_FIELD_NUMBER = 16;
        private java.lang.String deviceModel_;
        /**
         * @return The deviceModel.
         */
        public java.lang.String getDeviceModel() {
            return deviceModel_;
        }
        /**
         * @return The bytes for deviceModel.
         */
        public com.google.protobuf.ByteString
        getDeviceModelBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(deviceModel_);
        }
        /**
         * @param value The deviceModel to set.
         */
        private void setDeviceModel(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            deviceModel_ = value;
        }
        private void clearDeviceModel() {

            deviceModel_ = getDefaultInstance().getDeviceModel();
        }
        /**
         * @param value The bytes for deviceModel to set.
         */
        private void setDeviceModelBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            deviceModel_ = value.toStringUtf8();
        }

        public static final int ADVERTISING_ID_FIELD_NUMBER = 17;
        private java.lang.String advertisingId_;
        /**
         * @return The advertisingId.
         */
        public java.lang.String getAdvertisingId() {
            return advertisingId_;
        }
        /**
         * @return The bytes for advertisingId.
         */
        public com.google.protobuf.ByteString
        getAdvertisingIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(advertisingId_);
        }
        /**
         * @param value The advertisingId to set.
         */
        private void setAdvertisingId(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            advertisingId_ = value;
        }
        private void clearAdvertisingId() {

            advertisingId_ = getDefaultInstance().getAdvertisingId();
        }
        /**
         * @param value The bytes for advertisingId to set.
         */
        private void setAdvertisingIdBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            advertisingId_ = value.toStringUtf8();
        }

        public static final int SOURCE_FIELD_NUMBER = 18;
        private int source_;
        /**
         * @return The source.
         */
        public int getSource() {
            return source_;
        }
        /**
         * @param value The source to set.
         */
        private void setSource(int value) {

            source_ = value;
        }
        private void clearSource() {

            source_ = 0;
        }

        public static final int EXTRA_FIELD_NUMBER = 19;
        private java.lang.String extra_;
        /**
         * @return The extra.
         */
        public java.lang.String getExtra() {
            return extra_;
        }
        /**
         * @return The bytes for extra.
         */
        public com.google.protobuf.ByteString
        getExtraBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(extra_);
        }
        /**
         * @param value The extra to set.
         */
        private void setExtra(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            extra_ = value;
        }
        private void clearExtra() {

            extra_ = getDefaultInstance().getExtra();
        }
        /**
         * @param value The bytes for extra to set.
         */
        private void setExtraBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            extra_ = value.toStringUtf8();
        }

        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo.ActUserInfoBuilder newBuilder() {
            return (org.cocos2dx.javascript.model.Admodel.ActUserInfo.ActUserInfoBuilder) DEFAULT_INSTANCE.createBuilder();
        }
        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo.ActUserInfoBuilder newBuilder(org.cocos2dx.javascript.model.Admodel.ActUserInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class ActUserInfoBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        org.cocos2dx.javascript.model.Admodel.ActUserInfo, org.cocos2dx.javascript.model.Admodel.ActUserInfo.ActUserInfoBuilder> implements
                MessageLiteOrBuilder {
            private ActUserInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * @param value The distinctId to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.ActUserInfo.ActUserInfoBuilder setDistinctId2(
                    java.lang.String value) {
                copyOnWrite();
                ActUserInfo.assignDistinctId(instance, value);
                return this;
            }

            /**
             * @param value The extra to set.
             * @return This builder for chaining.
             */
            public org.cocos2dx.javascript.model.Admodel.ActUserInfo.ActUserInfoBuilder setExtra2(
                    java.lang.String value) {
                copyOnWrite();
                ActUserInfo.assignExtra(instance, value);
                return this;
            }
        }
        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new org.cocos2dx.javascript.model.Admodel.ActUserInfo();
                }
                case NEW_BUILDER: {
                    return new org.cocos2dx.javascript.model.Admodel.ActUserInfo.ActUserInfoBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "distinctId_",
                            "installTime_",
                            "mediaSource_",
                            "campaignId_",
                            "carrier_",
                            "state_",
                            "city_",
                            "language_",
                            "siteId_",
                            "campaign_",
                            "userAgent_",
                            "appVersion_",
                            "postalCode_",
                            "country_",
                            "operator_",
                            "deviceModel_",
                            "advertisingId_",
                            "source_",
                            "extra_",
                    };
                    return newMessageInfo(DEFAULT_INSTANCE,"\u0000\u0013\u0000\u0000\u0001\u0013\u0013\u0000" +
                            "\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208" +
                            "\u0007\u0208\b\u0208\t\u0208\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e\u0208\u000f" +
                            "\u0208\u0010\u0208\u0011\u0208\u0012\u0004\u0013\u0208",
                            objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.ActUserInfo> parser = PARSER;
                    if (parser == null) {
                        java.lang.Throwable failure;
                        synchronized (org.cocos2dx.javascript.model.Admodel.ActUserInfo.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    PARSER =
                                            parser = new DefaultInstanceBasedParser<
                                                    org.cocos2dx.javascript.model.Admodel.ActUserInfo>(
                                                    DEFAULT_INSTANCE);
                                }
                                return parser;
                            } catch (java.lang.Throwable e) {
                                failure = e;
                                // Report the failure; an error raised while reporting is reported and rethrown instead.
                                while (true) {
                                    try {
                                        ExceptionReporter.report(failure,
                                                "org/cocos2dx/javascript/model/Admodel$ActUserInfo", "dynamicMethod");
                                        break;
                                    } catch (java.lang.Throwable reportFailure) {
                                        failure = reportFailure;
                                    }
                                }
                            }
                        }
                        throw sneakyThrow(failure);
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

        @SuppressWarnings("unchecked")
        private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
            throw (T) thrown;
        }

        private static final org.cocos2dx.javascript.model.Admodel.ActUserInfo DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new org.cocos2dx.javascript.model.Admodel.ActUserInfo();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    org.cocos2dx.javascript.model.Admodel.ActUserInfo.class, DEFAULT_INSTANCE);
        }

        public static org.cocos2dx.javascript.model.Admodel.ActUserInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.ActUserInfo> PARSER;

        public static com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.ActUserInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class AdModelResponse extends
            GeneratedMessageLite<
                    AdModelResponse, AdModelResponse.AdModelResponseBuilder> implements
            MessageLiteOrBuilder {
        private AdModelResponse() {
            status_ = "";
            message_ = "";
            data_ = "";
        }
        public static final int STATUS_FIELD_NUMBER = 1;
        private java.lang.String status_;
        /**
         * @return The status.
         */
        public java.lang.String getStatus() {
            return status_;
        }
        /**
         * @return The bytes for status.
         */
        public com.google.protobuf.ByteString
        getStatusBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(status_);
        }
        /**
         * @param value The status to set.
         */
        private void setStatus(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            status_ = value;
        }
        private void clearStatus() {

            status_ = getDefaultInstance().getStatus();
        }
        /**
         * @param value The bytes for status to set.
         */
        private void setStatusBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            status_ = value.toStringUtf8();
        }

        public static final int MESSAGE_FIELD_NUMBER = 2;
        private java.lang.String message_;
        /**
         * @return The message.
         */
        public java.lang.String getMessage() {
            return message_;
        }
        /**
         * @return The bytes for message.
         */
        public com.google.protobuf.ByteString
        getMessageBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(message_);
        }
        /**
         * @param value The message to set.
         */
        private void setMessage(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            message_ = value;
        }
        private void clearMessage() {

            message_ = getDefaultInstance().getMessage();
        }
        /**
         * @param value The bytes for message to set.
         */
        private void setMessageBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            message_ = value.toStringUtf8();
        }

        public static final int DATA_FIELD_NUMBER = 3;
        private java.lang.String data_;
        /**
         * @return The data.
         */
        public java.lang.String getData() {
            return data_;
        }
        /**
         * @return The bytes for data.
         */
        public com.google.protobuf.ByteString
        getDataBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(data_);
        }
        /**
         * @param value The data to set.
         */
        private void setData(
                java.lang.String value) {
            Class<?> valueClass = value.getClass();
            data_ = value;
        }
        private void clearData() {

            data_ = getDefaultInstance().getData();
        }
        /**
         * @param value The bytes for data to set.
         */
        private void setDataBytes(
                com.google.protobuf.ByteString value) {
            Class<?> valueClass = value.getClass();
            checkByteStringIsUtf8(value);
            data_ = value.toStringUtf8();
        }

        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse.AdModelResponseBuilder newBuilder(org.cocos2dx.javascript.model.Admodel.AdModelResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class AdModelResponseBuilder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        org.cocos2dx.javascript.model.Admodel.AdModelResponse, org.cocos2dx.javascript.model.Admodel.AdModelResponse.AdModelResponseBuilder> implements
                MessageLiteOrBuilder{
            private AdModelResponseBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }
        @java.lang.Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new org.cocos2dx.javascript.model.Admodel.AdModelResponse();
                }
                case NEW_BUILDER: {
                    return new org.cocos2dx.javascript.model.Admodel.AdModelResponse.AdModelResponseBuilder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "status_",
                            "message_",
                            "data_",
                    };
                    return newMessageInfo(DEFAULT_INSTANCE,"\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000" +
                                    "\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208",
                            objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.AdModelResponse> parser = PARSER;
                    if (parser == null) {
                        java.lang.Throwable failure;
                        synchronized (org.cocos2dx.javascript.model.Admodel.AdModelResponse.class) {
                            try {
                                parser = PARSER;
                                if (parser == null) {
                                    PARSER =
                                            parser = new DefaultInstanceBasedParser<
                                                    org.cocos2dx.javascript.model.Admodel.AdModelResponse>(
                                                    DEFAULT_INSTANCE);
                                }
                                return parser;
                            } catch (java.lang.Throwable e) {
                                failure = e;
                                // Report the failure; an error raised while reporting is reported and rethrown instead.
                                while (true) {
                                    try {
                                        ExceptionReporter.report(failure,
                                                "org/cocos2dx/javascript/model/Admodel$AdModelResponse", "dynamicMethod");
                                        break;
                                    } catch (java.lang.Throwable reportFailure) {
                                        failure = reportFailure;
                                    }
                                }
                            }
                        }
                        throw sneakyThrow(failure);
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

        @SuppressWarnings("unchecked")
        private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse.AdModelResponseBuilder newBuilder() {
            return (org.cocos2dx.javascript.model.Admodel.AdModelResponse.AdModelResponseBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        private static final org.cocos2dx.javascript.model.Admodel.AdModelResponse DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new org.cocos2dx.javascript.model.Admodel.AdModelResponse();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    org.cocos2dx.javascript.model.Admodel.AdModelResponse.class, DEFAULT_INSTANCE);
        }

        public static org.cocos2dx.javascript.model.Admodel.AdModelResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.AdModelResponse> PARSER;

        public static com.google.protobuf.Parser<org.cocos2dx.javascript.model.Admodel.AdModelResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
