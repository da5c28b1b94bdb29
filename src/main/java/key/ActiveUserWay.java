package key;

/**
 * A lookup key made of three classes (model, data and resource, or data, resource and
 * transcode). The registry caches reuse one instance and set it for each lookup.
 */
public class ActiveUserWay {
    private Class<?> first;
    private Class<?> second;
    private Class<?> third;

    public ActiveUserWay() {
    }

    public ActiveUserWay(Class<?> first, Class<?> second, Class<?> third) {
        set(first, second, third);
    }

    public void set(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActiveUserWay)) {
            return false;
        }
        ActiveUserWay that = (ActiveUserWay) o;
        return first == that.first && second == that.second && third == that.third;
    }

    @Override
    public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }
}
