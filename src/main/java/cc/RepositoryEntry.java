package cc;

/**
 * AI 仓库中按广告位存放的条目，value 为该广告位的 PID。
 */
public class RepositoryEntry {
    /**
     * value is what AiRepositoryItem.getPlacementPid returns for a placement, and it may be null.
     */
    public double ratio;
    public int count;
    public int limit;
    public String value;
}
