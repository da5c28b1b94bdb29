package org.cocos2dx.javascript.model;

import com.zaldetec.juggle.common.utils.StringUtils;

import org.cocos2dx.javascript.AppActivity;

/**
 * AB 测试标志管理类（仅 AB 测试相关）.
 * 集中管理 AB 测试分组判断的静态方法
 */
public abstract class AbTestFlags {
    /**
     * AB Test 分组判断.
     * isExtraPangleGroup 或 isBx6601Group 时直接返回 true；
     * 否则仅当当前分组命中下列任一分组且 isPreloadAllowed 为 true 时返回 true
     */
    public static boolean isAbTestClear() {
        // 这两个分组直接返回 true
        if (isExtraPangleGroup() || isBx6601Group()) {
            // Returning here skips isPreloadAllowed entirely. These two groups get true even when
            // every listed group below would get false. The || short-circuits, so isBx6601Group is
            // not consulted once isExtraPangleGroup is true.
            return true;
        }

        // From here on every match returns isPreloadAllowed(). A listed group therefore never
        // yields true on its own; its name only decides whether isPreloadAllowed is asked at all.
        // All branches return the same call, so their order does not change the result, and a new
        // group can be added as one more branch anywhere before the final return. Each comparison
        // reads AppActivity.abtest again, and no local copy is taken.
        if (StringUtils.equals(AppActivity.abtest, "bx5202useu")) {
            // Nothing is cached here. Each call of isAbTestClear evaluates isPreloadAllowed again
            // at the moment a name matches.
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5202other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6723")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6725")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6702")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6722")) {
            return isPreloadAllowed();
        }
        // Suffixes such as lowecpm, us, eu, jkc and other are part of the literal, so each variant
        // of a number needs its own branch. For example, bx6606lowecpm is listed but a bare bx6606
        // is not, so bx6606 falls through to the final false.
        if (StringUtils.equals(AppActivity.abtest, "bx6606lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6605lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6602lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6604lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6608lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6507")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6425")) {
            return isPreloadAllowed();
        }
        // bx6601 is also a listed name here. Reaching this line means the isBx6601Group check
        // above returned false, so this branch gives the preload-dependent answer rather than the
        // unconditional true.
        if (StringUtils.equals(AppActivity.abtest, "bx6601")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5203useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5203other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5205useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5205other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5209useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5209other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203102")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203103")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203504")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6306phmxbr")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203104c15")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203104other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203202in")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5302useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5302other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5304useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5304other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5315useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5315other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5305useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5305other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5422useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5422other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5423useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5423other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5523")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5524")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5308useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5308other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5306useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5306other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5401")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5505")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5408")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5402")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5403")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5405")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5425")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5424")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5425")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5426")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5501jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5501other")) {
            return isPreloadAllowed();
        }
        // Combined names such as bx5401_5502 are their own entries, compared as whole strings
        // against AppActivity.abtest. Each combined name that should pass needs a branch of its
        // own, even when its parts (bx5401, bx5502) are already listed.
        if (StringUtils.equals(AppActivity.abtest, "bx5401_5502")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5401_5525")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5502jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5525jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5502other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5525other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5503")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5504")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5506useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5506jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5506other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5508")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5522useu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5522jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5522other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5529")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5526")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5527")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5528")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203502")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203503")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203505")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203702")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203703")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203704")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5701us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5701eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5701jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5701other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5704")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5705")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5702")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5703")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5602us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5602eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5602jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5602other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5603us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5603eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5603jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5603other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5604us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5604eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5604jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5604other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5905t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5903t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5622us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5622eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5622jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5622other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5623us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5623eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5623jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5623other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5722")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5723")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5724")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5725")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203802")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203804")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203805")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203806")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203803")) {
            return isPreloadAllowed();
        }
        // Here the combined name bx203805_203806 is listed alongside bx203805 and bx203806, each
        // as a separate branch with the same result.
        if (StringUtils.equals(AppActivity.abtest, "bx203805_203806")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203902")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203903")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203904")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203906")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203907")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx203903_203904")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204002")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204003")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204104")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6001other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6010us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6010eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6010jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6010other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6002uejkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6003uejkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6002other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6003other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6005us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6005eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6005jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6005other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6008us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6008eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6008jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6008other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6004us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6004eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6004jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6004other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6006")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6006other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6007")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6007other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6009net")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6024us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6024eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6024jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6024other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6025")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6026")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6022other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6023other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6022")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6023")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6027us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6027eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6027jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6027other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6101us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6101other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6306ru")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6101jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6102us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6102other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6105us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6105other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6128other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6124us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6124eujkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6124other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6125us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6125eujkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6125other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6124lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6125lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6132us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6132eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6132jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6132other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6133us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6133eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6133jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6133other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5933t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5935t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5936t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5937t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5951t3f3")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5981mx")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5951br")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5981br")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5954t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5955t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6221eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6221jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6401jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6221lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6206us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6206other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6202us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6202other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6203us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6203other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6204lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6205lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6223us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9965us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9963us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6223eji")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6223other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5952t3f3")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5952br")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5953in")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5953mx")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5953id")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5953br")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5956t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6405")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6505")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204106")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5957t3f4")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6406")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9959other")) {
            return isPreloadAllowed();
        }
        // The whole value bx9959lowecpm_thirteen is the literal. It is not covered by bx9959other,
        // bx9959jkc or bx9959us, and those are not covered by it.
        if (StringUtils.equals(AppActivity.abtest, "bx9959lowecpm_thirteen")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9959jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9959us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9958uscaau")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9958lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9958eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9958jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx9958other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204107")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5961in")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5981in")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5961id")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5981id")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5961br")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5981brnotwifi")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5732us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5732eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5732jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5732lowecpm")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx5732other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6407")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6426")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6402us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6402jkc")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6402t8fh")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6402other")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6428us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6428eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6427us")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6427eu")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204202")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204203")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204102")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204103")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6502")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6503")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6522")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6523")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204205")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx204207")) {
            return isPreloadAllowed();
        }
        if (StringUtils.equals(AppActivity.abtest, "bx6705")) {
            return isPreloadAllowed();
        }
        // This is the last listed group. Any value not matched by a branch above reaches the
        // return false after it, whatever isPreloadAllowed would have said. That includes a value
        // that only shares a prefix with a listed one, such as bx2042.
        if (StringUtils.equals(AppActivity.abtest, "bx204202_204207")) {
            return isPreloadAllowed();
        }
        // 未命中任何分组
        return false;
    }

}
