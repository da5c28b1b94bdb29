/*
 * Wraps one SourceItem as a non-cancellable SourceTask whose name serves as its URL, key and id.
 * The id and key are the decimal string of the name's hash, so equal names give equal keys. The
 * media type is parsed from the item's URL. Cached copies are looked up by the same name, and
 * canPlayVideo also needs video enabled in Config.
 */
package app.download;

import app.metrics.MediaType2;
import app.storage.StorageFile;
import com.hs.adx.common.source.entity.SourceItem;
import config.Config;
import task.SourceTask;

import java.util.Collections;
import java.util.List;

public class SourceEntry extends SourceTask {
    private boolean finished = false;
    private SourceItem item;

    public SourceEntry(SourceItem item) {
        // The name is hashed right away, so both the item and its name must be non-null; a name of
        // "abc" gives the id "96354".
        super.setId("" + item.getName().hashCode());
        this.item = item;
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public void fillList(List list) {
        if (item != null) {
            item.addItems(list);
        }
    }

    @Override
    public String hashKey(String src) {
        return "" + src.hashCode();
    }

    @Override
    public String getKey() {
        try {
            // A missing item or name falls back to an empty key instead of throwing.
            return String.valueOf(item.getName().hashCode());
        } catch (Exception t) {
            return "";
        }
    }

    @Override
    public List getItems() {
        if (item == null) {
            return Collections.emptyList();
        }
        return item.getItems();
    }

    @Override
    public MediaType2 getType() {
        if (item != null) {
            return MediaType2.fromString(item.getUrl());
        }

        return null;
    }

    @Override
    public StorageFile getSource() {
        return CacheUtils.getTempEntry(getUrl());
    }

    @Override
    public String getUrl() {
        return item != null ? item.getName() : "";
    }

    @Override
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public StorageFile getLocalSource() {
        return CacheUtils.getCacheEntry(item != null ? item.getName() : "");
    }

    public SourceItem getItem() {
        return item;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean canPlayVideo() {
        if (MediaType2.VIDEO.equals(getType())) {
            return Config.isVideoEnabled();
        }

        return false;
    }
}
