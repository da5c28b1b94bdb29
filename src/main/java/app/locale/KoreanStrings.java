/*
 * Korean provider, registered under ko, whose texts are constants; getLabel reads a seven-entry
 * table by index, and getAppName returns its own translated name instead of the DefaultStrings
 * default.
 */
package app.locale;

public class KoreanStrings implements StringProvider {
    public static String currentLanguage;

    private static final String[] labels = {
            "이벤트",
            "공식 트위터",
            "공식 페이스북",
            "공식 틱톡",
            "공식 디스코드",
            "공식 사이트",
            "공식 인스타그램",
    };

    @Override
    public String contactUs() {
        return "문의하기";
    }

    @Override
    public String moreSettings() {
        return "추가 설정";
    }

    @Override
    public String getSocialName(String name) {
        // Names are compared ignoring case, so the caller's letter case does not matter; an
        // unrecognised name, or null, fails every test and falls through to the final return
        // unchanged.
        if ("twitter".equalsIgnoreCase(name)) return "트위터";
        else if ("facebook".equalsIgnoreCase(name)) return "페이스북";
        else if ("tiktok".equalsIgnoreCase(name)) return "틱톡";
        else if ("discord".equalsIgnoreCase(name)) return "디스코드";
        else if ("instagram".equalsIgnoreCase(name)) return "인스타그램";
        else if ("youtube".equalsIgnoreCase(name)) return "유튜브";
        return name;
    }

    @Override
    public String feedback() {
        return "피드백";
    }

    @Override
    public String shareWithFriends() {
        return "친구에게 공유하기";
    }

    @Override
    public String termsOfService() {
        return "이용 약관";
    }

    @Override
    public String getLabel(int index) {
        // Indices 0 to 6 are valid; any other index throws ArrayIndexOutOfBoundsException.
        return labels[index];
    }

    @Override
    public String getAppName() {
        return "블록 블라스트!";
    }

    @Override
    public String getVersion() {
        return "버전";
    }

    @Override
    public String privacyPolicy() {
        return "개인정보처리방침";
    }

    @Override
    public String aboutUs() {
        return "회사 소개";
    }
}
