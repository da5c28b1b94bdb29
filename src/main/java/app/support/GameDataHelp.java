/*
 * Keeps one record of earlier game data in memory (an id, an extra string and a numeric source)
 * and persists it as JSON under key_old_game_data. initGameData first records values from the
 * launch intent with source 3. Then, only while key_game_data is still empty, it reads a content
 * provider row and records that row's block_id with source 1. saveOldGameData lets a later save
 * replace the fields only while the current source is below 2, so intent data, once recorded, wins
 * over provider data in either order.
 */
package app.support;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

public class GameDataHelp {

    /**
     * Starts at 0, meaning nothing is recorded yet. 1 means provider data and 3 means intent data,
     * and any value of 2 or more locks the fields.
     */
    private int sourceType = 0;

    private String distinctId;

    private String extraData;

    /**
     * Produces, for example, {"distinctId":"a","extraData":"x","dataSource":3} from the current
     * fields.
     */
    private String buildOldGameDataJson() {
        return  new JsonBuilder2()
                .putString("distinctId", distinctId)
                .putString("extraData", extraData)
                .putInt("dataSource",sourceType)
                .getJson()
                .toString();
    }

    public static GameDataHelp getInstance() {
        return GameDataHolder.get();
    }



    /**
     * Returns the last persisted record, or an empty string if nothing has been saved yet.
     */
    public String getOldGameData() {
        return PrefsManager.getInstance().getMmkv().getString("key_old_game_data", "");
    }



    public void initGameData(Intent intent) {

        if (intent != null) {
            String block_id = intent.getStringExtra("distinctId");
            String extraData =     intent.getStringExtra("extraData");
            // A null or empty distinctId extra makes saveOldGameData return early, so an intent
            // without it records nothing.
            GameDataHelp.getInstance().saveOldGameData(block_id, extraData, 3);
        }

        String gameData = PrefsManager.getInstance().getMmkv().getString("key_game_data", "");
        if (StringUtils.isEmpty(gameData)) {


            String providerData = readProviderGameData();
            try {
                JSONObject jsonBuilder = new JSONObject(providerData);
                if(jsonBuilder.has("block_id")){
                    String block_id = jsonBuilder.getString("block_id");
                    String userwaynum = jsonBuilder.optString("game_userwaynum","");
                    GameDataHelp.getInstance().saveOldGameData(block_id, userwaynum, 1);
                }

                // Stored only if the text parsed as JSON. An empty provider result makes the
                // JSONObject constructor throw; the exception is reported and key_game_data stays
                // empty, so the provider is queried again on the next call.
                PrefsManager.getInstance().getMmkv().putString("key_game_data", providerData);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/GameDataHelp", "initGameData");
            }
        }


    }




    public void saveOldGameData(String blockId, String gameUserwaynum, int sourceType) {

        if(StringUtils.isEmpty(blockId)){
            return;
        }

        // Example: intent id a sets source 3. A later provider id b then sees 3, keeps a, and
        // writes the record again with a and source 3.
        if (this.sourceType < 2) {
            this.distinctId = blockId;
            this.extraData = gameUserwaynum;
            this.sourceType = sourceType;
        }

        if (StringUtils.isNotEmpty(blockId)) {
            String saveData = this.buildOldGameDataJson();
            PrefsManager.getInstance().getMmkv().putString("key_old_game_data", saveData);
        }

    }


    private GameDataHelp() {
    }




    private static abstract class  GameDataHolder {
        private static final GameDataHelp INSTANCE = new GameDataHelp();
        static  GameDataHelp get(){ return INSTANCE; }
    }




    private static final Uri GAME_DATA_URI = Uri.parse("content://c.g/one_id");




    /**
     * Reads the game_data column of the provider's first row. A null cursor, no rows, a missing
     * column or a failure each give an empty string.
     */
    private  String readProviderGameData() {
        ContentResolver resolver = ContextUtils.getApplicationContext().getContentResolver();
        try {
            Cursor cursor = resolver.query(GAME_DATA_URI, null, null, null, null);
            if (null == cursor) {
                return "";
            } else {
                String result;
                try {
                    if (cursor.moveToFirst()) {
                        int columnId = cursor.getColumnIndex("game_data");
                        if (columnId >= 0) {
                            result = cursor.getString(columnId);
                        } else {
                            result = "";
                        }
                    } else {
                        result = "";
                    }
                } catch (Throwable throwable) {
                    ExceptionReporter.reportException(throwable, "org/cocos2dx/javascript/utils/GameDataHelp", "getProviderData");
                    try {
                        // The cursor is closed here before rethrowing, because the normal close
                        // below is skipped on this path. A failed close is attached to the
                        // original exception as suppressed.
                        cursor.close();
                    } catch (Throwable closeError) {
                        ExceptionReporter.reportException(closeError, "org/cocos2dx/javascript/utils/GameDataHelp", "getProviderData");
                        throwable.addSuppressed(closeError);
                    }
                    // 交给外层统一上报并返回空串
                    throw throwable;
                }
                cursor.close();
                return result;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/GameDataHelp", "getProviderData");
            return "";
        }
    }



}
