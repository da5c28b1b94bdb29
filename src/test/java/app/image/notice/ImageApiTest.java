package app.image.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServerStandIn;

import imageapi.CheckImageStatusRequest;
import imageapi.DeleteImageRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import net.jalvovia.RequestCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A notice picture's life on the image host (the server stand-in): OssImageUploader stores it and
 * gets its object key, the status request finds it shown, the delete request removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageApiTest {

    private static String await(BlockingQueue<String> answers) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String answer = answers.poll(50, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        throw new AssertionError("no answer");
    }

    private static RequestCallback into(BlockingQueue<String> answers) {
        return new RequestCallback() {
            @Override
            public void onSuccess(String responseBody) {
                answers.add(responseBody);
            }

            @Override
            public void onFailure(IOException e) {
                answers.add("failure " + e);
            }
        };
    }

    @Test
    public void uploadedPictureIsShownUntilDeleted() throws Exception {
        File picture = File.createTempFile("notice", ".png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3, 4});
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(4);
        GameServerStandIn server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        try {
            new OssImageUploader().upload(picture.getPath(), 10, 1.0, null, new OssImageUploader.UploadListener() {
                @Override
                public void onStart(String path) {
                }

                @Override
                public void onError(String key, int code, String message, OssImageUploader.UploadStats stats) {
                    answers.add("error " + code + " " + message);
                }

                @Override
                public void onSuccess(String resultPath, String key, OssImageUploader.UploadStats stats) {
                    answers.add(key);
                }
            });
            String key = await(answers);
            assertTrue(key, key.endsWith("/" + picture.getName()));

            new CheckImageStatusRequest(key).enqueue(into(answers));
            assertTrue(new JSONObject(await(answers)).getJSONObject("data").getBoolean("enabled"));

            new DeleteImageRequest(key).enqueue(into(answers));
            assertEquals(0, new JSONObject(await(answers)).getInt("code"));

            new CheckImageStatusRequest(key).enqueue(into(answers));
            assertEquals(false, new JSONObject(await(answers)).getJSONObject("data").getBoolean("enabled"));
        } finally {
            server.stop();
        }
    }
}
