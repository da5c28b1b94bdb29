/*
 * Sorts the running device into a named ad and startup strategy, and switches off ads, third-party
 * SDK initialisation and preload where memory, API level, model lists or the stored ANR count call
 * for it. classifyDevice runs an ordered chain of tests. It then calls checkBeforeInit for the ANR
 * and free-memory rules and blockAdsAndTakeover for an experiment override, and returns the
 * strategy. The results live in static fields of AppActivity, BlackSwanController,
 * DemokApplication and StartUp2Trace. The three model and RAM-band lookups read ramTotalGb, so
 * classifyDevice must run before them.
 */
package org.cocos2dx.javascript.model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.startup.StartUp2Trace;
import androidx.startup.blackswan.BlackSwanController;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;
import apm.AthenaApmManager;
import app.config2.PerformanceHelper;
import abtest.ApmBlockAbHelper;
import abtest.HighAnrAb2Helper;
import abtest.HighAnrAbHelper;
import app.abtest.InterveneAbHelper;
import abtest.MediationInitHelper;
import app.abtest.Perf75th1Helper;
import app.abtest.Perf75th2Helper;
import app.abtest.Perf75th3Helper;
import perf.fullscale.DrawFrameGate;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.DeviceUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and static methods. Declaring it abstract keeps it from being
 * instantiated directly, and every member is reached through the class name.
 */
public abstract class CheckConfigHelper {

    /**
     * Models treated as "lowless" in classifyDevice, together with lowLessModelsExtra. At 2.1 GB
     * total RAM or less, a match turns ads and SDK initialisation fully off. Above 2.1 GB only the
     * banner goes off, and ads stay on unless the model is also in lowLessAdHidden. Membership is
     * an exact, case-sensitive List.contains match against Build.MODEL. This check runs before the
     * lowMoreModels check, so a model found in both lists is classified as lowless.
     */
    static final List<String> lowLessModels = Arrays.asList(
            "Lenovo TB-7306F","M8L","F-41A","TECNO BD4i","TW102","6102H","Moto G (5S)","TECNO BD4a",
            "Moto G (5) Plus","6165H","TECNO BD4h","G312","vivo 1606","Moto G (4)","Infinix X6511E",
            "TA-1032","22071212AG","220733SL","TECNO BD4j","Infinix X6512","Nokia G11","moto g play (2021)",
            "AGS-L03","TECNO LC7","vivo 1610","B140DL","moto g play (XT2093DL)","220733SI","SO-02K",
            "801SO","moto g(8) play","TECNO KG5h","TA-1038","vivo 1801","W_C800","100011886A","SM-G800F",
            "B3-A40","GM 5 Plus d","EA1002","SM-G900W8","ASUS_X00HD","Scepter8","Z982","F-02H","TECNO KF6",
            "Infinix HOT 4","U705AA","LG-V521","Lenovo K33b36","P028","Z42","M760","A55","Silver Max Pro","9024O",
            "XT1710-02","Nokia 2 V Tella","Lenovo TB-8506X","S7-SH","TURKCELL T70","TECNO KB7j","100044018G",
            "Lenovo TB-8506F","REVVLPLUS C3701A","LGLS755","100092980","Power Armor 14","LAVA Z3 UP 2","F8331",
            "SM-J327V","I3113","Nokia 3.1 C","Infinix X626","X7","HTC Desire 12","SM-G800H","ASUS_X008D","P13_Blue_Plus_2022",
            "I4113","K10","SM-G900T","K87CA","MO-01J","KT107","V22","P00C","SM-A500M","vivo 1719","ASUS_X008DC",
            "Lenovo TB-X304F","TA-1028","A502DL","901FJ","U693CL","Infinix X571","100003561","COVET_PRO_LITE","Venus E3",
            "LG-K200","Infinix X559C","SM-G901F","Nokia C2 Tennen","Venus e5","SAMSUNG-SM-T337A","X5-LG","BG2-U01","GM 5 Plus",
            "P00L","Z22","MAX5","SM-T377T","SM-N9208","Nexus 5X","SM-J500FN","TECNO CA7","Sunshine_T1_Elite","SUGAR T10","P024","Lenovo TB-8505XS",
            "J5","SOV35","HUAWEI CAN-L01","A55 Pro","moto g play - 2023","SM-N910F","S31","SM-G925T","801LV","SO-04H","SM-A700F","SM-G5700",
            "SM-A300FU");

    /**
     * Second half of the lowless set. classifyDevice always tests it with an OR next to
     * lowLessModels, so a model in either list gets the same treatment, and moving an entry
     * between the two lists changes nothing.
     */
    static final List<String> lowLessModelsExtra = Arrays.asList(
            "SKY B63","MEIZU M6","Note_4CAM","Infinix HOT 4 Pro","SL104D","Elite P55Max","MAGNO C2","TECNO CX Air","VNT_Tab8","NITRO N62","STAR5","X55","9024W",
            "HN2-M16Q","PX12","P63L","Digit Glory1","DVK87 Orion 8 Tab","F8332","Mi-4c","Olax Prime 12","Lenovo TB-X606XA","Intel Braswell Chromebook","DIGIT INFINITY",
            "Hisense F24","P1_AMATEUR","Wildfire E star","Vodafone Pro 4G","Logicom La Tab 129","SH-04H","NEO 5","EUT110-11A","N155DL","KYV42","Samsung Chromebook 3",
            "MT-1011QR","Acer Chromebook R13 (CB5-312T)","5516D","TECNO P904","KL9878AE","Dslide_1021","M4 SS4458-R","NOVA 6.5","T10Pro","HT8WB1RBK02","X63","M22","IRIS",
            "V23","N9560","Doro 8035","QMobile Evok Power","P9","GT-N8000","Ocean_9","TA-10-232","KYV44_u2","LG-M257","V9X","SO-05G","GA7133","MAX_2_Ultra","VZH","S9_ultra",
            "M118","LM-K735","MAX3","E0119","H1","BLADE V8","QT2108KB","i15_ultra","12 Pro Max","A5Pro","SH-L02","Max80 Plus","i14proMax","S16","MBOX","GIONEE F205","A503DL",
            "Z-T10","M790","SATURN","Vi_Note","KL628_HL","F8X","A7Pro","M27","Z965","M730","TECNO WX4 Pro","9097","meanIT X4","You L","H96 PRO+","P852X","PAD-7-V6","Swift 2",
            "SM-T530","TabletEXO Wave i101H","Aries_8in","ASUS Chromebook Flip C302","C11","itel A42 Plus","La_Tab_128","NID-7022","ART1","HT8WB1RBK03","V10A","RCT6876Q22N",
            "Micromax Q4310","Diamond 2","Mione Q11","8CY","M4 SS4453-R","MP21","MBXse8717","C30 Pro","Nokia C300","V1","K960","TPM4G_E108","KL9878A_EEA","ZC551KL","SOT31",
            "Q88D_FUFEN_EEA","NOTE12 PLUS","D68S","Y60","Tab S8 5G","V2s_GL","i7_ultra","CT201","1804","SMB-H8009","V10X","C81W_EEA","A08","Micromax Bharat 5 Plus","SM-J727A",
            "Azupik","M002K-2","8076_EEA","pixel 2 xl","HUAWEI MLA-L01","Welwitcha-J60","Masstel Tab10 Edu","SK5502","SH-02H","3207","SMART_W20X","Tab 14Pro Max","Note2_PLUS",
            "eSTAR BEAUTY 3 HD Quad core","Model T1","Archos T101 HD","S8001","B85","Note4_Plus","ELUGA Ray 550","HEAVEN 10.1","MID7399_WW","Dbook112_EEA","MT-750QR",
            "C-700","TAB-001","SHIELD Tablet K1","Z104","X96mini_RP","i13 pro Max","AT701U","ASUS_Z01BDC","KAAN_A1","S119","prime5","TK80","TAB 7 PRO","TEO10S","SC-813","M121",
            "TBQG1031");

    // lowless 分支中需关闭广告的机型
    static final List<String> lowLessAdHidden = Arrays.asList("6102H","6165H","A55","A55 Pro","ASUS_X008D","ASUS_X00HD","C30 Pro","F-02H","F8332","F8X",
            "GM 5 Plus","GM 5 Plus d","HT8WB1RBK02","HTC Desire 12","Infinix X571","Infinix X626","LAVA Z3 UP 2","Lenovo TB-8506X","M118","M121","M22","M27","M730",
            "M760","MEIZU M6","Moto G (4)","MP21","NOTE12 PLUS","P00L","P13_Blue_Plus_2022","P9","Redmi 4X","S9_ultra","Silver Max Pro","SO-04H","SO-05G","SOT31","Tab 14Pro Max",
            "TECNO BD4i","TECNO BD4j","TECNO CA7","TECNO LC7","V2s_GL","vivo 1719","VNT_Tab8","W_C800","Z42");

    /**
     * Models classified as "lowmore", checked only after both lowless lists miss. At 2.1 GB or
     * less, a match blocks ads and SDK initialisation the same way the lowless branch does. Above
     * 2.1 GB it only hides the banner, and ads are switched off only for entries that also appear
     * in lowMoreAdHidden.
     */
    static final List<String> lowMoreModels = Arrays.asList(
            "220333QPG","Star 5","Nitro 8","Infinix X627","SHV40","TA-1021","SL101AE","A201KC","704SH","KYV43","SH-01K","N152DL","Stratus_C5_Elite","EC1002","Redmi 4A",
            "SHV48","vivo 1724","TECNO KG5","TECNO KF6j","Schok Volt SV55","Moto G (5S) Plus","SH-02M","Infinix X665B","moto g(6)","Infinix X657B","moto e(7)","SM-A022M",
            "moto g pure","moto e(7) power","TECNO KG5j","Redmi 7","Redmi 5A","Infinix X6511B","LS1542QWN","vivo 1606","LM-K410","motorola one","TECNO BD4","moto e5 play",
            "MRD-LX3","SM-J700F","Redmi 5","220733SH","itel A661L","TECNO PR651","Infinix PR652B","TECNO KG5h","moto e5","Lenovo TB-X306F","TECNO KC8","itel A551L",
            "220743FI","SM-J700M","LM-X120","Redmi 4X","Redmi Note 5A","Moto G (5)","Moto E (4) Plus","TECNO PR651H","Lenovo TB-X306X","Pixel 4 XL","itel S661L","220733SPI",
            "moto e5 plus","Redmi 4","Lenovo TB-X505F","vivo 1817","Lenovo TB-8505F","Lenovo TB-8505X","Nokia 1.4","9137W","A509DL","Moto E (4)","AMN-LX3","LYA-AL00","KYV47",
            "DRA-LX2","TECNO KF6","ASUS_X00RD","ACK2326","Lenovo TB-8505FS","CPH2477","CPH2471","CPH2269","vivo 1906","V2026","vivo 1904","CPH2387","CPH2127","TECNO BF7");

    // 从 lowMoreModels 中筛选出关广告的设备
    static final List<String> lowMoreAdHidden = Arrays.asList(
            "220333QPG","220733SH","220733SPI","220743FI","Infinix X627","Infinix X657B","Infinix X665B","Lenovo TB-8505X",
            "Lenovo TB-X306X","Nokia 1.4","Redmi 4","Redmi 4A","Redmi 4X","Redmi 5A","Schok Volt SV55","Star 5",
            "TECNO BD4","TECNO BF7","TECNO KF6j","vivo 1724"
    );

    /**
     * Models given the "line8" strategy. The test comes right after the API-level check and before
     * any RAM tier. A listed model with more than 1.1 GB and API 24 or higher is therefore blocked
     * fully (ads, SDK initialisation and preload), however much memory it has.
     */
    static final List<String> line8Models = Arrays.asList(
            "Nokia G10","100011886","Nokia G20","Nokia 2.4","Nokia 2.3","Nokia 3.4","Nokia 7.2","Nokia 3.2","G300","TECNO BD2p","Nokia 6.2","Nokia C100",
            "Nokia C10","Nokia 4.2","U316AT","Nokia C1 2nd Edition","EC211002","Nokia 3.4","F-02L","W-K610-EEA","W-K610-OPE","U616AT","Alpha","Alpha 950",
            "Scepter 8 Tablet","RCT6K03W13","K87CC","TYD-108H","F-03H","PSP7550DUO","ES-MAX10","M653","Lenovo TB2-X30L","XT1585","RCT6A03W13E","Nexus 5",
            "Z558VL","Stratus_C5","Elite J55US","NX589J","TEENO","RC555L","SO-02G","SHV32","N5502L","U325AC","TB-X704A","Vestel_5000_2gb","HUAWEI KII-L21",
            "TURKCELL T80","Lenovo P1a41","Alcatel_5098O","GATA30812","iQT800","Nokia 5.1","F-04H","Lenovo TB2-X30F","F-05J","Moto X Play","E6633","VIA F30 Plus",
            "ASUS_Z010D","SM-S903VL","ASUS_Z01BDB","KIW-L21","LT C1400","Gtel Infinity 9","Hisense F23","DS-CL1","C21 Pro","X2","Nexus 7","SH-02J","SOV32","Infinix X603",
            "Mione Q10","SM-T330NU","EC211003","A0001","F-04J","C80","i13 Pro Max","WP18","X1030X","9008A","i14 Pro Max","STV100-4","K7","Moto C Plus","TECNO BD2d","100011885","Wiko U614AS",
            "SO-01J","TECNO BE6","Lenovo TB-X103F","Nokia 2.2","HPP-L55B","Nokia 3.1","Core-X3","Lenovo TB-X104F","Star 4","U705AC","TA-1020","100071485","TECNO BD3","Moto G Play",
            "Wiko U316AT","100071483","TMRVL4G","TECNO BE6j","Nokia C2 2nd Edition","Lenovo TB-7305X","itel S661W","itel P552W","itel A631W","itel P551W","A60","itel A662L","moto g(6) play",
            "SM-G530H","TECNO B1c","TECNO LC6","VOG-TL00","JSN-AL00a","220733SG","MAR-AL00","220733SFG","RMX3231","vivo 2015","V2217","RMX2185");

    /**
     * Models given the "lowDeviceHighCost" strategy. They are tested ahead of the RAM tiers, so
     * even a listed device with 2 GB lands here rather than in the lowless or lowmore branches.
     * checkBeforeInit then gives this strategy its own ANR rules. One recorded ANR turns banners,
     * interstitials and SDK initialisation off. More than the stored threshold blocks ads fully.
     */
    static final List<String> lowDeviceHighCostModels = Arrays.asList(
            "T602DL","T603DL","EA211002","U318AA","4188R","ZTE Blade A3 2020","4188C","N1374DL","U319AA","WTCKT01","moto e13","U304AA","Infinix X6515",
            "23026RN54G","23021RAA2Y","M2003J15SC","RMX3830","Redmi Note 8","M2004J19C","M2006C3LG");

    /**
     * Only consulted in the tier above 3.1 GB up to 4.0 GB. A match there picks "lowosoppo3_4" and
     * hides the banner, unless isPreinstallMediaSource reports a preinstall channel. In that case
     * the API-level tests after it decide the strategy instead.
     */
    static final List<String> oppo3And4Models = Arrays.asList(
            "CPH2179","CPH2185","CPH2239","CPH2273","CPH2325","PFTM20");

    static final List<String> highCostExcludedModels = Arrays.asList(
            "CPH2139","CPH2271","V2254","23028RN4DG","itel A665L","23028RNCAG","CPH2239","CPH2325","CPH2591");

    /**
     * Extra banner suppression inside the two middle tiers: above 2.1 up to 3.1 GB, and above 3.1
     * up to 4.0 GB. It only clears isBannerShow and does not change the strategy name, so a listed
     * device can still end up as "normal" with no banner.
     */
    static final List<String> bannerHideModels = Arrays.asList(
            "RMX3511","22126RN91Y","22120RN86G","23129RN51X","23053RN02Y","RMX3834","V2204","23124RA7EO","SM-A155F","TECNO BG6","Infinix X6525");

    /**
     * Read by checkBeforeInit after the memory checks. A match while ads are still on clears
     * isADShow and renames the strategy to "highCrash", which classifyDevice then returns and
     * reports as the process name. The SDK initialisation switches are left as they were.
     */
    static final List<String> highCrashModels = Arrays.asList(
            "SM-J250F","moto g(6)","S42","SM-T380","SM-T810","SM-T555","SM-T815","SM-T550","LG-V530","itel L6502");

    /**
     * Read by checkBeforeInit only when the strategy is exactly "normal" at that point. A match
     * publishes the fixed adapter-name list to StartUp2Trace. A device renamed to "highCrash"
     * earlier in the same call no longer qualifies.
     */
    static final List<String> localNetworkModels = Arrays.asList(
            "V2204","itel A665L","CPH2471","CPH2269","V2026","V2254","Infinix X6525B","23028RN4DG","23028RNCAG","23026RN54G","Infinix X688B");

    /**
     * Models for which checkBeforeInit starts MediationInitHelper early. This happens only if,
     * after all classification and memory checks, ads are still on and at least one of banner or
     * interstitial display is still enabled.
     */
    static final List<String> mediationInitModels = Arrays.asList(
            "vivo 1904","moto g pure","V2028","RMX2020","RMX2021","RMX2027","BUZZ 5 Prime","TECNO BD2d","6025A","6025D_EEA","6025H_EEA","B131DL",
            "vivo 1904","V2065","CPH2471","CPH2591","CPH2641","vivo 1906","V2134","CPH2271","RMX3834","V2204","V2333","V2068","CPH2387","GFY-LX2",
            "CPH2579","moto e13","V2310","M2006C3LG","M2006C3LC","V2111");

    /**
     * Pre-filter for isHighAnrDeviceModel: the contains test lets unlisted models skip the long
     * chain of per-model RAM-band checks. A listed model still yields false if it has no band
     * entry in that method or if its RAM falls outside every band given for it.
     */
    static final List<String> highAnrModels = Arrays.asList(
            "vivo Y66","23028RN4DI","Infinix X6525D","Infinix X6516","TECNO BG6m","itel A667L","220233L2G","TECNO BF6","vivo 1811","M2006C3LI","Infinix X6816",
            "Infinix X6517","itel A667LP","TECNO KJ5","RMX3690","M2010J19SI","itel A669L","M2006C3MNG","M2006C3MG","TECNO LE6","23128PC33I","M7_WIFI","RMX3516",
            "itel A667LP","SM-J415F","TECNO CI6","vivo 1807","moto e22","SM-A105M","TECNO BG7","M2101K7AG","M8_4G","Redmi Note 9 Pro","SM-J415G","Infinix X669C",
            "RMX3501","moto g(8) plus","Redmi Note 5","Nokia C32","moto g(9) power","T509A","TECNO BG7n");

    /**
     * Pre-filter for isLowPriceDeviceModel, used the same way. List membership alone is not
     * enough: the model must also match one of the model and RAM-band pairs in that method.
     */
    static final List<String> lowPriceModels = Arrays.asList(
            "21061119BI", "211033MI", "220233L2I", "220333QBI", "220733SPH", "23028RNCAI", "2302EPCC4I", "2305EPCC4G", "23124RN87I", "23129RN51H", "24048RN6CI", "24116PCC1I", "2411DRN47I",
            "5164A", "A06", "A7", "Airtel Imagine", "BUZZ 5 Note", "CM8800plus", "CM925", "Hisense E34", "Hisense U53", "Hisense U70 Pro", "Hisense Y82 Pro", "Infinix X650B", "Infinix X650C",
            "Infinix X6511", "Infinix X6511G", "Infinix X657", "Infinix X657C", "Infinix X665", "Infinix X665C", "Infinix X680", "Infinix X680D", "Infinix X6816C", "Infinix X6823C", "Infinix X682C",
            "Infinix X6835", "Infinix X688C", "Infinix X689", "Joy 3", "K98", "LDN-L21", "Lenovo TB-X606X", "M2006C3MI", "MRD-LX1F", "Mil10", "Nokia C12", "Nokia C22", "Nokia C31", "POCO M2 Pro",
            "RMX1911", "RMX1925", "RMX1971", "RMX2030", "RMX3268", "RMX3581", "RMX3761", "RMX3762", "RMX3765", "RMX3939", "RMX3943", "RMX3945", "RX PRO", "Redmi 6 Pro", "Redmi 8A Dual", "Redmi Note 7 Pro",
            "Redmi Note 7S", "Redmi S2", "Redmi Y2", "S50", "SM-A015F", "SM-A022F", "SM-A022G", "SM-A032F", "SM-A105F", "SM-A105G", "SM-A107F", "SM-A107M", "SM-A115F", "SM-G532G", "SM-J250M", "SM-J610F",
            "SM-M022F", "SM-M022G", "SM-T295", "SWIFT_4G", "Smart_9", "TECNO BE7", "TECNO BE8", "TECNO BG6i", "TECNO CG6", "TECNO KD7", "TECNO KE5", "TECNO KF6i", "TECNO KG5m", "TECNO KG6", "TECNO KG6k",
            "TECNO KG7h", "TECNO KH6", "TECNO KI5k", "TRT-L21A", "Twist Tab", "Twist Tab +", "V2236", "V2431", "VILLAON V501W", "VILLAON V651W", "VNA-LX2", "ZTE Blade L9",
            "itel A513W", "itel A631L", "itel A632W", "itel A632WM", "itel A662LM", "itel A663L", "itel A669W", "itel A671L", "itel A671LC", "itel L6006", "itel P661W", "itel P662L", "itel S663L",
            "itel S667LN", "itel W6004P", "itel W6501",
            "vivo 1714", "vivo 1716", "vivo 1718", "vivo 1802", "vivo 1808", "vivo 1929", "vivo 2007", "vivo Y71A", "vivo Y85A"
    );

    /**
     * Pre-filter for isLowPriceHighAnrDeviceModel. As with the other two lookup lists, a true
     * result also needs a matching model and RAM-band pair in the method body.
     */
    static final List<String> lowPriceHighAnrModels = Arrays.asList(
            "16 Pro max", "22011119TI", "220333QAG", "220333QL", "220333QNY", "22071219AI", "2212ARNC4L", "23076PC4BI", "23076RN4BI", "23124RN87C", "2410FPCC5G", "2505DRP06G", "5087Z", "6102A", "6125A", "6127A",
            "6159A", "801LV", "8193A", "8492A", "9132G", "9166G", "A07", "A15", "A15-B", "A551", "A60L", "AGS-L09", "AGS-W09", "AGS2-L09", "AH-08", "AMN-LX9", "ANE-LX2", "ASUS_X00TD", "ASUS_X01BDA",
            "BE2013", "BUZZ 7 Lite", "C7 MAX", "C9", "CM517B", "CMG101", "CPH1931", "DUA-L22", "Dell Chromebook 11 (3180)", "E15", "Elite D65", "F06", "F41", "F50", "F8331", "FIG-LX1", "FIG-LX3",
            "FLA-LX1", "FLA-LX3", "G11", "G2000", "G518", "G73L", "GFY-LX1", "GFY-LX2P", "GFY-LX3", "HD55", "HD62", "HD65_Select", "HD65_Ultra", "HERO", "HIP-T66", "HOT60 Pro+", "HPE device", "HPPL63A", "Hisense E33",
            "Hisense U43", "IDOL", "INE-LX1r", "IT801CA1", "IX", "IX PRO", "Ilium_PAD_RX10V6", "Infinix X612B", "Infinix X6526", "Infinix X653C", "Infinix X658E", "Infinix X663", "Infinix X666B", "Infinix X675",
            "Infinix X680B", "Infinix X6823", "Infinix X6825", "Infinix X689C", "J10L", "JAT-L29", "JAT-LX1", "JKM-LX3", "Joy 4", "K101", "KFONWI", "KFTRWI", "KIDS_COLORS_PLUS", "KOB-L09", "KSA-LX9", "Kids_tablet",
            "L66M", "LAVA Blaze", "LAVA LZG409", "LDN-LX3", "LLD-L31", "LM-K200", "LM-K410", "LM-X210", "LM-X420", "LYA-AL00", "Lenovo TB-7306X", "Lenovo TB-8505F", "Lenovo TB-8506F", "Lenovo TB-X306F",
            "Lenovo TB-X505L", "Lenovo TB-X606F", "Lenovo TB-X6C6L", "Lenovo TB125FU", "M10L", "M2006C3LVG", "M2006C3MT", "M2010J19CI", "M2101K7AI", "M2103K19I", "M55", "M796", "M901", "M9_WIFI", "MED-LX9", "MINIONS",
            "MRD-LX1", "MS8389", "MT-T8B22", "MX-A10", "MX-A65", "MX2 PLUS", "MX50", "Magic Q8", "Mi 10 Pro", "Mi A1", "Mi A2", "Mi A2 Lite", "Moto G (5S) Plus", "Moto Z2 Play", "Moto Z3 Play", "Motorola Defy",
            "Multilaser_G_Max_2_SE_64", "NEW 10", "Nokia 5.3", "Nokia 5.4", "Nokia C20", "Nokia C21 Plus", "Nokia C32", "Nokia G11 Plus", "Note_10", "OB_628", "PEHM00", "POT-LX3", "PP86A_W", "Pro12", "Pro_Max16", "Puya",
            "R10", "R8", "RC608L", "RMX1851", "RMX3512", "RMX3624", "RMX3627", "RMX3760", "RX17", "Redmi 5", "Redmi 5 Plus", "Redmi 7", "Redmi 7A", "Redmi 8A", "Redmi 8A Pro", "Redmi Note 10 Lite", "Redmi Note 4",
            "Redmi Note 5", "Redmi Note 5 Pro", "Redmi Note 6 Pro", "Redmi Note 7", "Redmi Note 8T", "Redmi Y3", "Rocky_MT1", "S11", "S25 Ultra", "S55", "S93", "SH-01L", "SKY KIDSPRO1", "SKY PAD10Max",
            "SKY_PAD10MAX", "SKY_PAD8PRO", "SL004T", "SL100EA", "SL112A", "SL112C", "SLA-L22", "SM-G9650", "SM-J415FN", "SM-J415GN", "SM-J510FN", "SM-T350", "SP_7275", "STARPAD", "STTM21VAPP", "Sparx Neo 7 Plus", "Stratus_C7",
            "T2310", "T431A", "T433D", "T433E", "T506A", "T506F", "T506T", "T507U", "T671H", "T676J", "TAB5", "TAE08N10", "TB300FU", "TB300XU", "TB328FU", "TB328XU", "TECNO BD4j", "TECNO BF7h", "TECNO BF7n", "TECNO BG7n",
            "TECNO CH6", "TECNO KD7h", "TECNO KE5j", "TECNO KF6m", "TECNO KF6p", "TECNO KF7j", "TECNO KG5j", "TECNO KL4s", "TECNO LC7", "TOUCH 7", "TPC1013", "TPC1013_EEA", "TRT-L53", "TRT-LX3", "Twist Tab Minions +",
            "Twist Tab SPIDEY +", "U2", "U668AA", "VILLAON V651L", "VILLAON V652L", "VNA-LX3", "VOIX_U10", "Vodacom Smart Tab 8", "W-K630-TRU", "WIKO T10", "X23", "X3", "X30pro", "X70-2021", "X96Pro", "ZG65 Pro",
            "grunt", "itel A507LV", "itel A507LX", "itel A512W", "itel A611WP", "itel A6610L", "itel A661WP", "itel P651L", "jacuzzi", "kukui", "moto e(6) plus", "moto e(7)", "moto e20", "moto e22i", "moto e30",
            "moto e32(s)", "moto g(10) power", "moto g(30)", "moto g(6)", "moto g(6) plus", "moto g(7)", "moto g(7) play", "moto g(7) plus", "moto g(7) power", "moto g(8)", "moto g(8) plus", "moto g(8) power", "moto g(9) play",
            "moto g(9) power", "moto x4", "staryu", "vivo 1719", "vivo 1812", "vivo 1901", "vivo V9", "vivo Y71", "vivo Y83", "vivo Y93");

    /**
     * Captured once when the class is initialised and used for every list lookup. Comparisons are
     * exact, so a model string that differs from a list entry in case, spacing or suffix does not
     * match.
     */
    static final String deviceModel = Build.MODEL;
    /**
     * API level of the running system, read once. classifyDevice compares it against 24, 26, 28
     * and 29, and against the set 30 to 33 for interstitials.
     */
    static final int sdkVersion = Build.VERSION.SDK_INT;

    public static boolean lowEndFlag = false;

    /** checkBeforeInit 中计算得到的可用内存（GB） */
    public static double ramAvailGb = 0;


    /**
     * 命中 AB 实验组时，全局关闭广告及三方 SDK 初始化，并接管启动流程。
     */
    private static void blockAdsAndTakeover() {
        // Runs last in classifyDevice, after checkBeforeInit. When this experiment is on way 1 and
        // enabled, it overrides whatever classification and the runtime checks decided, and
        // replaces running_status with "apm_block_2". It leaves s_optimize_userwaynum untouched,
        // so classifyDevice still returns and reports the classification name. Both calls on
        // ApmBlockAbHelper.getInstance() must hold: way 1 with the experiment disabled changes
        // nothing.
        if (ApmBlockAbHelper.getInstance().getWayNum() == 1 && ApmBlockAbHelper.getInstance().isEnabled()) {
            // 广告展示开关全关
            AppActivity.isADShow = false;
            BlackSwanController.isInitFireBase = false;
            BlackSwanController.isInitAppsFlyer = false;
            // 标记状态
            AppActivity.running_status = "apm_block_2";
            DemokApplication.enableFlag = false;
            // 接管启动流程并关闭 Firebase
            StartUp2Trace.setIsTakeover(true);
            StartUp2Trace.setIsTurnOffFirebase(true);
        }
    }


    /**
     * Same block as blockAdsAndTakeover, but gated on Perf75th1Helper.mode equal to 1 and labelled
     * "apm_block_74_2", so a status seen later tells which rule switched ads off. Any other mode
     * leaves every flag unchanged. classifyDevice does not call it; if another blocking helper
     * runs after it, that helper's status replaces this one.
     */
    public static void blockAdsOnAnrRule74() {
        if (Perf75th1Helper.mode == 1) {
            // 广告展示开关全关
            AppActivity.isADShow = false;
            BlackSwanController.isInitFireBase = false;
            BlackSwanController.isInitAppsFlyer = false;
            // 标记状态：区分是本规则触发的屏蔽
            AppActivity.running_status = "apm_block_74_2";
            DemokApplication.enableFlag = false;
            // 接管启动流程并关闭 Firebase
            StartUp2Trace.setIsTakeover(true);
            StartUp2Trace.setIsTurnOffFirebase(true);
        }
    }


    /**
     * Blocks ads and SDK initialisation when either Perf75th2Helper or Perf75th3Helper has wayNum
     * 1; one of the two is enough. The status "apm_watchdog_ab" does not record which of the two
     * matched.
     */
    public static void blockAdsOnWatchdogRule() {
        if (Perf75th2Helper.wayNum == 1 || Perf75th3Helper.wayNum == 1) {
            // 广告展示开关全关
            AppActivity.isADShow = false;
            BlackSwanController.isInitFireBase = false;
            BlackSwanController.isInitAppsFlyer = false;
            // 标记状态：区分是本规则触发的屏蔽
            AppActivity.running_status = "apm_watchdog_ab";
            DemokApplication.enableFlag = false;
            // 接管启动流程并关闭 Firebase
            StartUp2Trace.setIsTakeover(true);
            StartUp2Trace.setIsTurnOffFirebase(true);
        }
    }


    /**
     * Blocks when either HighAnrAbHelper or HighAnrAb2Helper is on way 1, and writes
     * "apm_high_anr_ab_" followed by tag. The tag is joined by string concatenation, so a null tag
     * gives the suffix "null" and an empty tag leaves just the prefix.
     */
    public static void blockAdsOnHighAnrAb(String tag) {
        if (HighAnrAbHelper.wayNum == 1 || HighAnrAb2Helper.wayNum == 1) {
            // 广告展示开关全关
            AppActivity.isADShow = false;
            BlackSwanController.isInitFireBase = false;
            BlackSwanController.isInitAppsFlyer = false;
            // 标记状态：区分是本规则触发的屏蔽
            AppActivity.running_status = "apm_high_anr_ab_" + tag;
            DemokApplication.enableFlag = false;
            // 接管启动流程并关闭 Firebase
            StartUp2Trace.setIsTakeover(true);
            StartUp2Trace.setIsTurnOffFirebase(true);
        }
    }

    /**
     * Runtime checks applied after classifyDevice has picked a strategy: the stored ANR count,
     * current free memory, the crash-model list, the early mediation start and the local-network
     * adapter list. It returns false when it blocks for ANRs or for less than 0.3 GB free, and
     * also on two ANR paths that return without blocking. Otherwise it returns true, including
     * after the 0.4 GB and CPU block, which falls through. All other results are side effects on
     * shared static flags.
     */
    public static Boolean checkBeforeInit(Context context) {
        // When the intervention experiment is on and ads are already off, nothing else is checked.
        // ramAvailGb is not refreshed and keeps its previous value (0 on the first call), and
        // neither the mediation start nor the network list runs. The method returns true in that
        // case.
        if (InterveneAbHelper.getInstance().isEnabled() && !AppActivity.isADShow) {
            return true;
        }
        int anrTimes = 0;
        // A failing read is reported and treated as zero ANRs, so the ANR branches below are
        // skipped and only the memory checks can block.
        try {
            anrTimes = VSPUtils.getInstance().getInt("anr_times", 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/model/CheckConfigHelper","checkBeforeInit");
        }

        // The "lowDeviceHighCost" strategy has its own ANR handling; every other strategy uses the
        // generic branch in the else part. The threshold "interceptAdAnrTimes" is read from
        // storage each time and defaults to 1.
        if (StringUtils.isEqual(AppActivity.s_optimize_userwaynum, "lowDeviceHighCost")) {
            // Checked before the threshold, so exactly one ANR takes this lighter path even if the
            // stored threshold is 0. With the default threshold of 1, the cases are: 0 ANRs,
            // nothing here; 1 ANR, this branch; 2 or more, the blocking branch below. Banner,
            // interstitial and SDK initialisation go off, but isADShow stays as it was and
            // execution continues into the memory checks.
            if (anrTimes == 1) {
                AppActivity.isBannerShow = false;
                BlackSwanController.isInitFireBase = false;
                BlackSwanController.isInitAppsFlyer = false;
                AppActivity.isInsertShow = false;
                AppActivity.running_status = "runanr_more_low_1";
                // Turns on PerformanceHelper.active for this one-ANR case; no other branch in this
                // class sets it.
                PerformanceHelper.active = true;
            } else if (anrTimes > VSPUtils.getInstance().getInt("interceptAdAnrTimes", 1)) {
                // The status is written before the experiment test, so it reads "runanr_more_2_a2"
                // even when the next line returns without blocking.
                AppActivity.running_status = "runanr_more_2_a2";
                // Any nonzero ApmBlockAbHelper way leaves the ad switches alone and returns. For
                // way 1 with the experiment enabled, blockAdsAndTakeover in classifyDevice then
                // does the blocking under its own status. In either case the memory checks, crash
                // list and mediation start are skipped.
                if (ApmBlockAbHelper.getInstance().getWayNum() > 0) return false;
                AppActivity.isADShow = false;
                // 广告展示开关全关
                BlackSwanController.isInitFireBase = false;
                BlackSwanController.isInitAppsFlyer = false;
                DemokApplication.enableFlag = false;
                StartUp2Trace.setIsTakeover(true);
                StartUp2Trace.setIsTurnOffFirebase(true);
                // Returning here skips the free-memory read, so ramAvailGb keeps its earlier
                // value.
                return false;
            }
        } else {
            // ANR 次数拦截：大于阈值 → 封杀广告
            if (anrTimes > VSPUtils.getInstance().getInt("interceptAdAnrTimes", 1)) {
                // Generic path for all other strategies when the ANR count exceeds the stored
                // threshold. With the default of 1, that means two or more recorded ANRs.
                AppActivity.running_status = "runanr_more_2";
                // Marks the intervention as armed before deciding whether to block, so it is set
                // on both outcomes below.
                InterveneAbHelper.interveneArmed = true;
                // When the frame gate reports a limit and the intervention experiment is off, the
                // method returns without blocking and leaves ads as they were. Every other
                // combination blocks.
                if (DrawFrameGate.getInstance().isLimited() && !InterveneAbHelper.getInstance().isEnabled()) {
                    return false;
                }
                // Set only on the blocking outcome, unlike interveneArmed above.
                InterveneAbHelper.tracked = true;
                // 广告展示开关全关
                AppActivity.isADShow = false;
                BlackSwanController.isInitFireBase = false;
                BlackSwanController.isInitAppsFlyer = false;
                DemokApplication.enableFlag = false;
                StartUp2Trace.setIsTakeover(true);
                StartUp2Trace.setIsTurnOffFirebase(true);
                return false;
            }
        }

        // 可用内存 < 0.3G：封杀广告
        ramAvailGb = getAvailMemBytes(context) / 1024.0 / 1024 / 1024;

        // ramAvailGb is ActivityManager's availMem divided by 1024 three times, starting with
        // 1024.0 so the arithmetic is done in double. Example: 314,572,800 free bytes give
        // 0.29296875, below 0.3, so ads and SDK initialisation are blocked and the method returns
        // false. 419,430,400 bytes give 0.390625, which skips this branch and reaches the next
        // one.
        if (ramAvailGb < 0.3) {
            AppActivity.isADShow = false;
            BlackSwanController.isInitFireBase = false;
            AppActivity.running_status = "runram_300";
            BlackSwanController.isInitAppsFlyer = false;
            DemokApplication.enableFlag = false;
            StartUp2Trace.setIsTakeover(true);
            StartUp2Trace.setIsTurnOffFirebase(true);
            return false;
        }
        // 可用内存 < 0.4G 且 CPU < 5核：封杀广告
        else if (ramAvailGb < 0.4 && DeviceUtils.getCPU() < 5) {
            // Second memory rule: under 0.4 GB free and DeviceUtils.getCPU() below 5. Unlike the
            // 0.3 GB case it does not return, so the crash, mediation and network steps still run
            // and the method returns true. The crash and mediation steps depend on isADShow, so
            // they now do nothing.
            AppActivity.isADShow = false;
            BlackSwanController.isInitFireBase = false;
            AppActivity.running_status = "runram_400_cpu4";
            BlackSwanController.isInitAppsFlyer = false;
            DemokApplication.enableFlag = false;
            StartUp2Trace.setIsTakeover(true);
            StartUp2Trace.setIsTurnOffFirebase(true);
        }

        // 高崩溃率设备：广告展示开关全关
        if (AppActivity.isADShow && highCrashModels.contains(deviceModel)) {
            // Gated on isADShow, so it never overwrites the strategy of a device already blocked
            // above; only devices still showing ads are renamed.
            AppActivity.isADShow = false;
            // The rename changes what classifyDevice returns and reports as the process name, and
            // makes the "normal" test below fail. keywordsList keeps the device keyword added
            // during classification.
            AppActivity.s_optimize_userwaynum = "highCrash";
        }

        // 指定机型提前初始化广告中介
        if (AppActivity.isADShow && (AppActivity.isBannerShow || AppActivity.isInsertShow) && mediationInitModels.contains(deviceModel)) {
            // Runs only when ads survived every earlier check and at least one of banner or
            // interstitial is still on. A listed device with both off skips the early mediation
            // start.
            MediationInitHelper.getInstance().init(context);
        }

        // 仅策略为 normal 时，设置本地网络适配器名单
        if ("normal".equals(AppActivity.s_optimize_userwaynum) && localNetworkModels.contains(deviceModel)) {
            // Fixed list of adapter class names, each followed by '#' including the last. It is
            // assigned as a whole rather than merged with any earlier value. The flag on the next
            // line is written only here, together with this list.
            StartUp2Trace.localnetWorkNames = "VungleMediationAdapter#OguryPresageMediationAdapter#InneractiveMediationAdapter#FyberMediationAdapter#InMobiMediationAdapter#UnityAdsMediationAdapter#ByteDanceMediationAdapter#PangleMediationAdapter#AmazonAdMarketplaceMediationAdapter#FacebookMediationAdapter#VerveMediationAdapter#MolocoMediationAdapter#";
            StartUp2Trace.isAddNeedLocalnetWorkNames = true;
        }
        // Reached by devices that passed the ANR check and the 0.3 GB check, including those
        // blocked by the 0.4 GB rule.
        return true;
    }

    /**
     * Entry point of the device check. The branches form a strict priority order: total RAM at or
     * below 1.1 GB, then API level below 24, then line8Models, then lowDeviceHighCostModels, then
     * the RAM tiers with model lists and ANR counts inside them. The first matching rule sets the
     * strategy. The runtime checks and the experiment override run afterwards and can still switch
     * ads off. Returns the final AppActivity.s_optimize_userwaynum, which is also passed to the
     * APM manager.
     */
    public static String classifyDevice(Context context) {
        // Cleared first so keywordsList carries only tags from this run; calling classifyDevice
        // twice does not accumulate keywords.
        AppActivity.keywordsList.clear();

        // Also stores the value in ramTotalGb, which isModelInRamRange reads later. getTotalMemGb
        // has already rounded it to one decimal, so every tier boundary below is compared in
        // tenths.
        DeviceUtils.RAMTotalValueG = ramTotalGb = getTotalMemGb(context);
        // Same as "at most 1.1". Rounding moves borderline devices: one reporting 1.14 GB rounds
        // to 1.1 and lands here, while 1.16 rounds to 1.2 and moves on. The equality test is exact
        // because Math.round gives 11, and 11 / 10.0 is the same double as the literal 1.1. This
        // branch sits outside the try block and adds no keyword.
        if (ramTotalGb < 1.1 || ramTotalGb == 1.1) {
            // <= 1.1G：低内存设备，封杀广告
            AppActivity.s_optimize_userwaynum = "lowram";
            AppActivity.isADShow = false;
            BlackSwanController.isInitFireBase = false;
            BlackSwanController.isInitAppsFlyer = false;
            AppActivity.isBannerShow = false;
            DemokApplication.enableFlag = false;
            // isLowRam is set only in this branch. It and the preload switch below go beyond the
            // common group of cleared switches.
            DemokApplication.isLowRam = true;
            StartUp2Trace.setIsTakeover(true);
            StartUp2Trace.setIsTurnOffFirebase(true);
            VSPUtils.getInstance().setPreloadEnabled(false);
        } else {
            // Everything from the API-level test down is inside the try. Any Throwable falls to
            // the catch, which overwrites the strategy with "unset" but keeps whatever flags were
            // changed before the throw.
            try {
                // Only reached with more than 1.1 GB, so even a device with plenty of memory is
                // blocked fully on API 23 or lower, and preload is turned off.
                if (sdkVersion < 24) {
                    // SDK 版本 < 24：低 OS 版本设备，封杀广告
                    AppActivity.keywordsList.add("device:lowos6");
                    AppActivity.s_optimize_userwaynum = "lowos6";
                    AppActivity.isADShow = false;
                    BlackSwanController.isInitFireBase = false;
                    BlackSwanController.isInitAppsFlyer = false;
                    AppActivity.isBannerShow = false;
                    StartUp2Trace.setIsTakeover(true);
                    StartUp2Trace.setIsTurnOffFirebase(true);
                    DemokApplication.enableFlag = false;
                    VSPUtils.getInstance().setPreloadEnabled(false);
                } else if (line8Models.contains(deviceModel)) {
                    // A line8 match blocks the same way as the API branch but adds no keyword, so
                    // keywordsList stays empty for these devices.
                    AppActivity.isADShow = false;
                    BlackSwanController.isInitFireBase = false;
                    BlackSwanController.isInitAppsFlyer = false;
                    AppActivity.isBannerShow = false;
                    AppActivity.s_optimize_userwaynum = "line8";
                    StartUp2Trace.setIsTakeover(true);
                    StartUp2Trace.setIsTurnOffFirebase(true);
                    DemokApplication.enableFlag = false;
                    VSPUtils.getInstance().setPreloadEnabled(false);
                } else if (lowDeviceHighCostModels.contains(deviceModel)) {
                    // The banner is turned off and the strategy set for every listed device; the
                    // full block follows only at 2.1 GB or less. Above that, ads stay on and
                    // checkBeforeInit's ANR rules for this strategy decide the rest.
                    AppActivity.isBannerShow = false;
                    AppActivity.s_optimize_userwaynum = "lowDeviceHighCost";
                    // Same as "at most 2.1", exact in tenths for the same reason as the 1.1 test.
                    if (ramTotalGb < 2.1 || ramTotalGb == 2.1) {
                        AppActivity.isADShow = false;
                        BlackSwanController.isInitFireBase = false;
                        BlackSwanController.isInitAppsFlyer = false;
                        AppActivity.isBannerShow = false;
                        DemokApplication.enableFlag = false;
                        StartUp2Trace.setIsTakeover(true);
                        StartUp2Trace.setIsTurnOffFirebase(true);
                        VSPUtils.getInstance().setPreloadEnabled(false);
                    }
                } else if (ramTotalGb < 2.1 || ramTotalGb == 2.1) {
                    // Tier from 1.2 to 2.1 GB. Lowless and lowmore matches both block ads and SDK
                    // initialisation here. Neither turns off preload, unlike the lowram, API,
                    // line8 and low-memory lowDeviceHighCost branches.
                    if (lowLessModels.contains(deviceModel) || lowLessModelsExtra.contains(deviceModel)) {
                        // 低端低动手
                        AppActivity.keywordsList.add("device:lowless");
                        // The lowless keyword and strategy name are the same in both RAM tiers and
                        // only the flags differ, so the strategy name alone does not tell whether
                        // ads were blocked.
                        AppActivity.s_optimize_userwaynum = "lowless";
                        AppActivity.isBannerShow = false;
                        AppActivity.isADShow = false;
                        StartUp2Trace.setIsTakeover(true);
                        BlackSwanController.isInitFireBase = false;
                        BlackSwanController.isInitAppsFlyer = false;
                        DemokApplication.enableFlag = false;
                        StartUp2Trace.setIsTurnOffFirebase(true);
                    } else if (lowMoreModels.contains(deviceModel)) {
                        AppActivity.keywordsList.add("device:lowmore");
                        AppActivity.s_optimize_userwaynum = "lowmore";
                        AppActivity.isADShow = false;
                        BlackSwanController.isInitFireBase = false;
                        BlackSwanController.isInitAppsFlyer = false;
                        AppActivity.isBannerShow = false;
                        DemokApplication.enableFlag = false;
                        StartUp2Trace.setIsTakeover(true);
                        StartUp2Trace.setIsTurnOffFirebase(true);
                    } else {
                        // Unlisted devices in this tier are split by stored ANR count. The count
                        // is read here again, separately from the read in checkBeforeInit.
                        int v22 = VSPUtils.getInstance().getInt("anr_times", 0);
                        // No recorded ANR: ads stay on, but the banner goes off, and interstitials
                        // also go off on API 30 to 33.
                        if (v22 == 0) {
                            AppActivity.keywordsList.add("device:ram1_2_a22");
                            AppActivity.s_optimize_userwaynum = "ram1_2";
                            AppActivity.isBannerShow = false;
                            // The four equality tests cover API 30 through 33; API 29 and below,
                            // or 34 and above, keep interstitials on.
                            if (sdkVersion == 30 || sdkVersion == 31 || sdkVersion == 32 || sdkVersion == 33) {
                                AppActivity.isInsertShow = false;
                            }
                        } else if (v22 == 1) {
                            // One recorded ANR blocks ads, SDK initialisation and preload for this
                            // launch.
                            AppActivity.keywordsList.add("device:lowram1_2_a1");
                            AppActivity.s_optimize_userwaynum = "lowram1_2_a1";
                            AppActivity.isADShow = false;
                            BlackSwanController.isInitFireBase = false;
                            BlackSwanController.isInitAppsFlyer = false;
                            AppActivity.isBannerShow = false;
                            DemokApplication.enableFlag = false;
                            StartUp2Trace.setIsTakeover(true);
                            StartUp2Trace.setIsTurnOffFirebase(true);
                            VSPUtils.getInstance().setPreloadEnabled(false);
                        } else {
                            // Any count other than 0 or 1 lands here, and only the strategy is
                            // named. The keyword is the same "device:lowram1_2_a1" as in the
                            // one-ANR case, so keywordsList cannot tell the two apart. For 2 or
                            // more with the default interceptAdAnrTimes of 1, checkBeforeInit then
                            // blocks through its generic ANR branch.
                            AppActivity.keywordsList.add("device:lowram1_2_a1");
                            AppActivity.s_optimize_userwaynum = "lowram1_2_a2";
                        }
                    }
                } else {
                    // Above 2.1 GB, lowless and lowmore devices keep ads by default: only the
                    // banner goes off, and the matching AdHidden list picks which models lose ads
                    // too. These two branches do not touch the SDK initialisation switches.
                    if (lowLessModels.contains(deviceModel) || lowLessModelsExtra.contains(deviceModel)) {
                        // 低端低动手
                        AppActivity.keywordsList.add("device:lowless");
                        AppActivity.s_optimize_userwaynum = "lowless";
                        AppActivity.isBannerShow = false;
                        // 精细化管控：若该设备在数组中，关闭广告
                        if (lowLessAdHidden.contains(deviceModel)) {
                            // Clears only isADShow. isInitFireBase, isInitAppsFlyer, enableFlag
                            // and the StartUp2Trace switches stay as they were, unlike the full
                            // block used in the lower tier.
                            AppActivity.isADShow = false;
                        }
                    } else if (lowMoreModels.contains(deviceModel)) {
                        // 精细化管控：若该设备在数组中，关闭广告
                        AppActivity.keywordsList.add("device:lowmore");
                        AppActivity.s_optimize_userwaynum = "lowmore";
                        AppActivity.isBannerShow = false;
                        // Same partial rule for lowmore devices: only isADShow is cleared, and
                        // only for listed models.
                        if (lowMoreAdHidden.contains(deviceModel)) {
                            AppActivity.isADShow = false;
                        }
                    } else if (ramTotalGb < 3.1 || ramTotalGb == 3.1) {
                        // Runs before the API split, so a listed model loses the banner even if it
                        // ends up as "normal".
                        if (bannerHideModels.contains(deviceModel)) {
                            AppActivity.isBannerShow = false;
                        }
                        // Only API 24 and 25 reach this test, since lower levels were handled
                        // earlier. API 26 and 27 take the next branch and 28 the one after, and
                        // all three branches hide the banner.
                        if (sdkVersion < 26) {
                            AppActivity.keywordsList.add("device:lowos7ram2_3");
                            AppActivity.s_optimize_userwaynum = "lowos7ram2_3";
                            AppActivity.isBannerShow = false;
                        } else if (sdkVersion < 28) {
                            AppActivity.keywordsList.add("device:lowos8ram2_3");
                            AppActivity.s_optimize_userwaynum = "lowos8ram2_3";
                            AppActivity.isBannerShow = false;
                        } else if (sdkVersion < 29) {
                            AppActivity.isBannerShow = false;
                            AppActivity.keywordsList.add("device:lowos9ram2_3");
                            AppActivity.s_optimize_userwaynum = "lowos9ram2_3";
                        } else {
                            // API 29 and above in the 2.2 to 3.1 GB tier are split by stored ANR
                            // count, as in the lower tier, but none of these cases blocks ads
                            // here.
                            int v22 = VSPUtils.getInstance().getInt("anr_times", 0);
                            if (v22 == 0) {
                                AppActivity.keywordsList.add("device:normal");
                                // API 29+ devices with no recorded ANR in this tier become
                                // "normal", which also makes them eligible for the local-network
                                // list in checkBeforeInit.
                                AppActivity.s_optimize_userwaynum = "normal";
                            } else if (v22 == 1) {
                                AppActivity.keywordsList.add("device:lowram2_3_a1");
                                AppActivity.s_optimize_userwaynum = "lowram2_3_a1";
                                AppActivity.isBannerShow = false;
                                // One ANR hides the banner and clears enableFlag and preload, yet
                                // isADShow and the SDK switches stay on. This is lighter than the
                                // one-ANR case in the lower tier.
                                DemokApplication.enableFlag = false;
                                VSPUtils.getInstance().setPreloadEnabled(false);
                            } else {
                                // As in the lower tier, counts other than 0 and 1 reuse the
                                // "device:lowram2_3_a1" keyword with the "_a2" strategy, and
                                // checkBeforeInit applies the ANR threshold afterwards.
                                AppActivity.keywordsList.add("device:lowram2_3_a1");
                                AppActivity.s_optimize_userwaynum = "lowram2_3_a2";
                            }
                        }
                    } else if (ramTotalGb < 4.0 || ramTotalGb == 4.0) {
                        // Tier above 3.1 up to 4.0 GB. For example, a device whose total memory
                        // works out to 3.65625 GB is stored as 3.7 and handled here.
                        if (bannerHideModels.contains(deviceModel)) {
                            AppActivity.isBannerShow = false;
                        }
                        // Short-circuit evaluation means the preinstall test runs only for listed
                        // models. If isPreinstallMediaSource returns true, the model falls through
                        // to the API tests below.
                        if (oppo3And4Models.contains(deviceModel) && !isPreinstallMediaSource()) {
                            AppActivity.keywordsList.add("device:lowosoppo3_4");
                            AppActivity.s_optimize_userwaynum = "lowosoppo3_4";
                            AppActivity.isBannerShow = false;
                        } else if (sdkVersion < 26) {
                            // API 24 and 25 in this tier: this branch sets the strategy and
                            // keyword only and does not touch the banner.
                            AppActivity.keywordsList.add("device:lowos7ram3_4");
                            AppActivity.s_optimize_userwaynum = "lowos7ram3_4";
                        } else if (sdkVersion < 28) {
                            AppActivity.keywordsList.add("device:lowos8ram3_4");
                            AppActivity.s_optimize_userwaynum = "lowos8ram3_4";
                        } else {
                            AppActivity.keywordsList.add("device:normal");
                            // API 26 and above in this tier become "normal" whatever their ANR
                            // count.
                            AppActivity.s_optimize_userwaynum = "normal";
                        }
                    } else {
                        // 4G 以上
                        AppActivity.keywordsList.add("device:normal");
                        // Above 4.0 GB, every device not caught earlier is "normal", whatever its
                        // API level from 24 up and whatever its ANR count. checkBeforeInit still
                        // applies the ANR and memory rules.
                        AppActivity.s_optimize_userwaynum = "normal";
                    }
                }
            } catch (Throwable th) {
                // Reported under the method name "checkConfigB". The strategy becomes "unset", and
                // any flags cleared before the failure stay cleared.
                ExceptionReporter.reportException(th,"org/cocos2dx/javascript/model/CheckConfigHelper","checkConfigB");
                AppActivity.keywordsList.add("device:unset");
                AppActivity.s_optimize_userwaynum = "unset";
                JSONObject json = new JSONObject();
                try {
                    // JSONObject.put with a null value removes the key, so when the Throwable has
                    // no message the event is sent without "s_catch_msg".
                    json.put("s_catch_msg", th.getMessage());
                    json.put("s_stage", "check_opt_error");
                    json.put("s_catch_code", "2290");
                    // Sent through GlDataManager.thinking as the event "s_app_listener_catch". A
                    // JSONException while building it is reported, and the event is not sent.
                    GlDataManager.thinking.eventTracking("s_app_listener_catch", json);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e,"org/cocos2dx/javascript/model/CheckConfigHelper","checkConfigB");
                }
            }
        }
        // Runs after every path, including the lowram branch outside the try and the catch path,
        // so its ANR and memory rules can override any tier.
        checkBeforeInit(context);

        // Called after checkBeforeInit so the experiment block wins over anything set earlier and
        // its status replaces theirs.
        blockAdsAndTakeover();


        // The process name given to AthenaApmManager is the final strategy, after any "highCrash"
        // rename in checkBeforeInit.
        AthenaApmManager.getInstance().setProcessName(AppActivity.s_optimize_userwaynum);
        return AppActivity.s_optimize_userwaynum;
    }

    /**
     * Half-open band compared against ramTotalGb: min inclusive, max exclusive. With ramTotalGb at
     * 3.0, a (2, 3) entry fails and a (3, 4) entry matches. ramTotalGb is rounded to tenths, so a
     * device reading 1.97 GB counts as 2.0. Callers always pass a literal as targetModel, so a
     * null model just fails equals. Double.MAX_VALUE as the upper bound means "this value and
     * above".
     */
    private static boolean isModelInRamRange(String model, String targetModel, double ramMin, double ramMax) {
        return targetModel.equals(model) && ramTotalGb >= ramMin && ramTotalGb < ramMax;
    }

    // 高 ANR 机型判定（机型 + 总内存区间）
    public static boolean isHighAnrDeviceModel() {
        // Any exception in the checks is reported, and the method falls back to false instead of
        // propagating it.
        try {
            // Relies on ramTotalGb set by classifyDevice. If called before that, ramTotalGb is 0,
            // no band in this method starts at 0, and every model yields false.
            if (highAnrModels.contains(deviceModel)) {
                // Each line pairs one model with one band, and the first match returns true. A
                // model gets several bands by being repeated, and the order of the lines does not
                // change the result. Example: a model with band (3, 4) matches at 3.5 GB but not
                // at 4.0, because the upper bound is exclusive.
                if (isModelInRamRange(deviceModel, "vivo Y66", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "23028RN4DI", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X6525D", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X6516", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TECNO BG6m", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "itel A667L", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "220233L2G", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TECNO BF6", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "vivo 1811", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "M2006C3LI", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X6816", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X6517", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "itel A667LP", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KJ5", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "RMX3690", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "M2010J19SI", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "itel A669L", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "M2006C3MNG", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "M2006C3MG", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TECNO LE6", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "23128PC33I", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "M7_WIFI", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "RMX3516", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "itel A667LP", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SM-J415F", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TECNO CI6", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "vivo 1807", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "moto e22", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "SM-A105M", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TECNO BG7", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "M2101K7AG", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "M8_4G", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 9 Pro", 6, 7)) return true;
                if (isModelInRamRange(deviceModel, "SM-J415G", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X669C", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "RMX3501", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "moto g(8) plus", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 5", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Nokia C32", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "moto g(9) power", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "T509A", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TECNO BG7n", 3, 4)) return true;

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/model/CheckConfigHelper","isHighANRDeviceModel");
        }
        return false;
    }

    // 低价机型库
    public static boolean isLowPriceDeviceModel() {
        // Same pattern as isHighAnrDeviceModel, over lowPriceModels. Until classifyDevice sets
        // ramTotalGb, the only entry that can match is the one with band (0, 1), because
        // ramTotalGb starts at 0.
        try {
            if (lowPriceModels.contains(deviceModel)) {
                // Several models appear more than once with different bands, each adding another
                // accepted range. One model here has bands (7, 8), (5, 6) and (3, 4), so 5.7 GB
                // matches and 4.5 GB does not.
                if (isModelInRamRange(deviceModel, "RMX3765", 5, 6)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KH6", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "BUZZ 5 Note", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "itel A632W", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X665C", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Nokia C12", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SM-M022G", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X6823C", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Hisense U53", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Airtel Imagine", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "RMX1911", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "POCO M2 Pro", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Twist Tab", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "RMX3761", 7, 8)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X650C", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X6511", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "RMX3761", 5, 6)) return true;
                if (isModelInRamRange(deviceModel, "vivo 1716", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "SM-A022F", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X680D", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X6835", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "SM-A105G", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "23124RN87I", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KG6", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "VILLAON V501W", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "vivo 1802", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Hisense Y82 Pro", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SM-J610F", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "SM-A105F", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "2411DRN47I", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "SM-G532G", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi 6 Pro", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "itel A662LM", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X657", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 7S", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Redmi 6 Pro", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X688C", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "vivo 1714", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TRT-L21A", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X689", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "SM-T295", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "vivo Y85A", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "vivo 1808", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "5164A", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Mil10", 5, 6)) return true;
                if (isModelInRamRange(deviceModel, "CM925", 7, 8)) return true;
                if (isModelInRamRange(deviceModel, "2302EPCC4I", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "SM-J250M", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SM-A115F", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SM-M022F", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "itel A671LC", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "M2006C3MI", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "2302EPCC4I", 5, 6)) return true;
                if (isModelInRamRange(deviceModel, "Hisense U70 Pro", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "itel W6004P", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi 8A Dual", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KF6i", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X682C", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "2305EPCC4G", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KG6k", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Nokia C22", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "LDN-L21", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "RMX3945", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "SM-A015F", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Y2", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "VNA-LX2", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "S50", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SM-J610F", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KD7", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "SM-A022F", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "itel S667LN", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "itel A663L", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TECNO BG6i", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "SM-A107F", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TECNO BE8", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "21061119BI", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "TECNO BE7", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi S2", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Hisense E34", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Twist Tab +", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 7 Pro", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Joy 3", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "itel P662L", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "23028RNCAI", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "vivo Y71A", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "23129RN51H", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "SM-A022G", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X6816C", 3, 4)) return true;
                // Double.MAX_VALUE as the upper bound makes this band "8 GB or more".
                if (isModelInRamRange(deviceModel, "Smart_9", 8, Double.MAX_VALUE)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KG7h", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "RMX3762", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Redmi S2", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "VILLAON V651W", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Nokia C31", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X657C", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "RX PRO", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "MRD-LX1F", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TRT-L21A", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X6511G", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "24048RN6CI", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "RMX3762", 5, 6)) return true;
                if (isModelInRamRange(deviceModel, "SWIFT_4G", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "24048RN6CI", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "K98", 4, 5)) return true;
                if (isModelInRamRange(deviceModel, "SM-M022G", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "A7", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "RMX3761", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Redmi 8A Dual", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "itel A513W", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "RMX3268", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "itel A671L", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "itel A631L", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "vivo 1718", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "220733SPH", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "220333QBI", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "itel A662LM", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X650B", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Lenovo TB-X606X", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "itel S663L", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "CM8800plus", 7, 8)) return true;
                if (isModelInRamRange(deviceModel, "RMX2030", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KG5m", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "itel W6501", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "RMX3943", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "2302EPCC4I", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "itel A669W", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "A06", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 7S", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "211033MI", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "itel A632WM", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "itel P661W", 1, 2)) return true;
                // The only band here that starts at 0, so this model matches while ramTotalGb is
                // still at its initial 0, as well as for a real reading below 1.0.
                if (isModelInRamRange(deviceModel, "ZTE Blade L9", 0, 1)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X665", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "itel L6006", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SM-A107M", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TECNO CG6", 3, 4)) return true;


            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/CheckConfigHelper", "isLowPriceDeviceModel");
        }
        return false;
    }

    // 低价低配高ANR机型库
    public static boolean isLowPriceHighAnrDeviceModel() {
        // Third lookup with the same structure, over lowPriceHighAnrModels. A model with adjacent
        // bands, such as entries (2, 3) and (3, 4) for the same model, accepts anything from 2.0
        // up to but not including 4.0.
        try {
            if (lowPriceHighAnrModels.contains(deviceModel)) {
                if (isModelInRamRange(deviceModel, "PP86A_W", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "HD62", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 10 Lite", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "A60L", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "vivo Y71", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "moto e(7)", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "E15", 7, 8)) return true;
                if (isModelInRamRange(deviceModel, "ASUS_X00TD", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "OB_628", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "C9", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "LAVA LZG409", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "A551", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Lenovo TB-X505L", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "T506F", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "moto x4", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Redmi 5", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Lenovo TB-X606F", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Nokia 5.4", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "vivo 1812", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Puya", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "R10", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "MINIONS", 4, 5)) return true;
                if (isModelInRamRange(deviceModel, "F50", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SKY_PAD8PRO", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "CM517B", 7, 8)) return true;
                if (isModelInRamRange(deviceModel, "IT801CA1", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "moto g(10) power", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "moto e32(s)", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Joy 4", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Vodacom Smart Tab 8", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "T433D", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X689C", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Lenovo TB125FU", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "itel A507LV", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "F8331", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "G518", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "M9_WIFI", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Magic Q8", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "RMX3624", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Kids_tablet", 4, 5)) return true;
                if (isModelInRamRange(deviceModel, "vivo V9", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "VNA-LX3", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "LM-K200", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "itel A661WP", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TECNO LC7", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "ASUS_X00TD", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "SP_7275", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Hisense U43", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "KSA-LX9", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "moto e(6) plus", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Dell Chromebook 11 (3180)", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Sparx Neo 7 Plus", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "itel P651L", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X6825", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Moto G (5S) Plus", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "FLA-LX3", 2, 3)) return true;
                // Open-ended band: 8.0 GB and above matches.
                if (isModelInRamRange(deviceModel, "K101", 8, Double.MAX_VALUE)) return true;
                if (isModelInRamRange(deviceModel, "W-K630-TRU", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "G11", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "KFTRWI", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "itel A611WP", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Pro12", 8, Double.MAX_VALUE)) return true;
                if (isModelInRamRange(deviceModel, "9132G", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KE5j", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KD7h", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "MX2 PLUS", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 7", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TECNO BF7n", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "X23", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "M10L", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X680B", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "HIP-T66", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "VOIX_U10", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "MED-LX9", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "T506A", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "WIKO T10", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "vivo Y83", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "U668AA", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "SL004T", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 8T", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X612B", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Note_10", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "HD65_Ultra", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "S55", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Moto Z3 Play", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Nokia G11 Plus", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "itel A512W", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "BUZZ 7 Lite", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "M901", 7, 8)) return true;
                if (isModelInRamRange(deviceModel, "SM-J415FN", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "DUA-L22", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "T431A", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "GFY-LX1", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "S25 Ultra", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "kukui", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "KOB-L09", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TRT-L53", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Nokia C20", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Note_10", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "moto g(8) plus", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "TECNO CH6", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KL4s", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "PEHM00", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "HERO", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "G2000", 8, Double.MAX_VALUE)) return true;
                if (isModelInRamRange(deviceModel, "HD65_Select", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Nokia C32", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "220333QL", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "T676J", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "moto g(6) plus", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "moto e30", 1, 2)) return true;

                if (isModelInRamRange(deviceModel, "vivo 1901", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TB328XU", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "FIG-LX3", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "F06", 6, 7)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X658E", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 5 Pro", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Nokia 5.3", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "IDOL", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "SL100EA", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Nokia C21 Plus", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "M2103K19I", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "L66M", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "MT-T8B22", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "6102A", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "2212ARNC4L", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "INE-LX1r", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "S93", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "T506T", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Vodacom Smart Tab 8", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "ASUS_X01BDA", 5, 6)) return true;
                if (isModelInRamRange(deviceModel, "STTM21VAPP", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "vivo Y93", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KF6p", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X663", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Mi A2", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "MX-A10", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "CMG101", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "LM-K410", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "grunt", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "A15", 6, 7)) return true;
                if (isModelInRamRange(deviceModel, "T507U", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "T671H", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "RC608L", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 5", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Lenovo TB-7306X", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TAE08N10", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "A07", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "X96Pro", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "moto g(7) play", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X6823", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TPC1013", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "LAVA LZG409", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "801LV", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "HD55", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TB328FU", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "RMX3760", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Nokia C21 Plus", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "SH-01L", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 5", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Redmi 7A", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "GFY-LX3", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "moto g(9) power", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "JKM-LX3", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "LM-X420", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "22011119TI", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "MRD-LX1", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TOUCH 7", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SM-T350", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SL112C", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "moto g(9) play", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Mi A1", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KF7j", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "TECNO BG7n", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "X30pro", 8, Double.MAX_VALUE)) return true;
                if (isModelInRamRange(deviceModel, "moto g(8) power", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "TB300XU", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "LYA-AL00", 7, 8)) return true;
                if (isModelInRamRange(deviceModel, "Redmi 7", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "IX PRO", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "HPPL63A", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Rocky_MT1", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Stratus_C7", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "M796", 6, 7)) return true;
                if (isModelInRamRange(deviceModel, "T2310", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "moto e22i", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "9166G", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "5087Z", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "LM-K200", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 6 Pro", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "GFY-LX2P", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "U2", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Multilaser_G_Max_2_SE_64", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SM-G9650", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Motorola Defy", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "SL112A", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Mi A2 Lite", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "KFONWI", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 6 Pro", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Ilium_PAD_RX10V6", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "moto g(6)", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TB300FU", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "23076RN4BI", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "LM-X210", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi 8A Pro", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "FIG-LX1", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "X3", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "220333QNY", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "8193A", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "MX50", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "IX", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "M2101K7AI", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "2505DRP06G", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "POT-LX3", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "SKY PAD10Max", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "RMX3624", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "ZG65 Pro", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "6159A", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "X70-2021", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Redmi 8A", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "moto e20", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "itel A6610L", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "BE2013", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 4", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "RMX1851", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "8492A", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "CPH1931", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Redmi 8A", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Nokia C32", 5, 6)) return true;
                if (isModelInRamRange(deviceModel, "VILLAON V651L", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "LLD-L31", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "moto g(7) plus", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Y3", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Moto Z2 Play", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "MX-A65", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X6526", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "2410FPCC5G", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "TPC1013_EEA", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "6127A", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TRT-LX3", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SLA-L22", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "R8", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "JAT-L29", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "RMX3627", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "SM-J510FN", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "staryu", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X666B", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "moto g(8)", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Mi 10 Pro", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X653C", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "M2006C3MT", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "moto g(30)", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Lenovo TB-X6C6L", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "moto g(7)", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Hisense E33", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "MS8389", 7, 8)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KG5j", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "jacuzzi", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "moto g(7) power", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "Infinix X675", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "23076PC4BI", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "ANE-LX2", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "C7 MAX", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Pro_Max16", 8, Double.MAX_VALUE)) return true;
                if (isModelInRamRange(deviceModel, "Twist Tab SPIDEY +", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Lenovo TB-X306F", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "LAVA Blaze", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "HOT60 Pro+", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Twist Tab Minions +", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "M55", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "TECNO KF6m", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "AGS-W09", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "STARPAD", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "vivo 1719", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TECNO BF7h", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "AGS-L09", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "A15-B", 4, 5)) return true;
                if (isModelInRamRange(deviceModel, "KIDS_COLORS_PLUS", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TECNO BD4j", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "itel A507LX", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SKY KIDSPRO1", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Redmi Note 4", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "JAT-LX1", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "FLA-LX1", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "S11", 8, Double.MAX_VALUE)) return true;
                if (isModelInRamRange(deviceModel, "AGS2-L09", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Lenovo TB-8506F", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "LDN-LX3", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "M2010J19CI", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "23124RN87C", 7, 8)) return true;
                if (isModelInRamRange(deviceModel, "HPE device", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "SM-J415FN", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "6125A", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "TAB5", 4, 5)) return true;
                if (isModelInRamRange(deviceModel, "VILLAON V652L", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Lenovo TB-8505F", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "AMN-LX9", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "Elite D65", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "SKY_PAD10MAX", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "Redmi 5 Plus", 2, 3)) return true;
                if (isModelInRamRange(deviceModel, "SM-J415GN", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "M2006C3LVG", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "AH-08", 8, Double.MAX_VALUE)) return true;
                if (isModelInRamRange(deviceModel, "16 Pro max", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "J10L", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "T433E", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "RX17", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "NEW 10", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "F41", 1, 2)) return true;
                if (isModelInRamRange(deviceModel, "G73L", 2, 3)) return true;

                if (isModelInRamRange(deviceModel, "RMX3512", 3, 4)) return true;
                if (isModelInRamRange(deviceModel, "220333QAG", 2, 3)) return true;

                if (isModelInRamRange(deviceModel, "22071219AI", 3, 4)) return true;

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/CheckConfigHelper", "isLowPriceHighANRDeviceModel");
        }
        return false;
    }



    // 渠道锁定
    static boolean mediaSourceMatched = false;
    /**
     * Returns whether the stored "media_source" value belongs to the preinstall channel list. A
     * positive answer is cached in mediaSourceMatched for the rest of the process. A negative one
     * is not cached, so each later call reads storage again and can turn true once a matching
     * value has been saved.
     */
    public static boolean isPreinstallMediaSource() {
        if (mediaSourceMatched) return true;
        String ms = VSPUtils.getInstance().getStringOrDefault("media_source", "");
        // An empty stored value ends the check with false and caches nothing. Otherwise the value
        // need not be a whole entry: contains tests it against the full joined text, so any part
        // of that text counts as a match.
        if (!StringUtils.isNotEmpty(ms)) return false;
        // 预装渠道名单以 # 拼接，按子串匹配
        return mediaSourceMatched = "appshot_int#coolpadzhf_int#hihonor_int#lenovotabpai4p_int#ztepai_int#ztesw_int#onedigitalturbine_int#oppo_int#vivopreload_int#xiaomipreload_int#aura_int#oppopaipreinstall_int#shalltrypai_int#vivootapreload_int#xiaomipai_int#digitalturbine_int#"
                .contains(ms);
    }



    /**
     * 读取系统当前可用内存（字节）
     */
    public static long getAvailMemBytes(Context context) {
        // Queried fresh on each call, unlike total memory, so ramAvailGb in checkBeforeInit
        // reflects free memory at the moment of the check.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is in bytes; checkBeforeInit converts it to GB with three divisions by 1024.
        return info.availMem;
    }

    /**
     * 读取系统总内存（字节），首次读取后缓存
     */
    static long cachedTotalMemBytes = 0;
    /**
     * Zero in cachedTotalMemBytes means "not read yet", so ActivityManager is queried once per
     * process. If the system reported 0, the query would repeat on each call.
     */
    public static long getTotalMemBytes(Context context) {
        if (cachedTotalMemBytes != 0L) return cachedTotalMemBytes;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Only reached when getTotalMemGb finds no persisted value, so on later launches the byte
        // count may never be queried.
        cachedTotalMemBytes = info.totalMem;
        return cachedTotalMemBytes;
    }

    /**
     * Unconditional block for callers that supply their own label. A null or empty label leaves
     * the previous running_status in place, while all the switches are still cleared.
     */
    public static void blockAdsWithStatus(String running_status) {
        // 广告展示开关全关
        AppActivity.isADShow = false;
        BlackSwanController.isInitFireBase = false;
        BlackSwanController.isInitAppsFlyer = false;
        // 标记状态，区分屏蔽来源
        if(!TextUtils.isEmpty(running_status)){
            // TextUtils.isEmpty treats both null and "" as empty.
            AppActivity.running_status = running_status;
        }
        DemokApplication.enableFlag = false;
        // 接管启动流程并关闭 Firebase
        StartUp2Trace.setIsTakeover(true);
        StartUp2Trace.setIsTurnOffFirebase(true);
    }




    /**
     * Multiplies by 10, rounds half up with Math.round to a long, and divides by 10.0d so the
     * result keeps its fraction. Example: 3.96 becomes 39.6, rounds to 40 and returns 4.0; 1.14
     * becomes 11.4, rounds to 11 and returns 1.1.
     */
    public static double roundToOneDecimal(double value) {
        return Math.round(value * 10) / 10.0d;
    }

    /**
     * Total RAM in GB, rounded to tenths. It is 0 until classifyDevice assigns it, which is why
     * the model and RAM-band lookups depend on that call having run.
     */
    public static double ramTotalGb = 0;

    /**
     * 总内存（GB）：首次读取后带过期时间缓存到 VSPUtils，后续直接返回缓存值。
     */
    public static double getTotalMemGb(Context context) {
        // A persisted value wins over a fresh read. It is stored as a float, so later calls round
        // the widened double back to one decimal. For example, 1.1f widens to 1.100000023841858
        // and comes back as the double 1.1.
        double cached = VSPUtils.getInstance().getMmkv().getFloat("total_mem_G", 0f);
        // A stored 0 and a missing key both read as 0f, and either case falls through to a fresh
        // read.
        if (cached > 0) return roundToOneDecimal(cached);
        long totalMemBytes = getTotalMemBytes(context);
        // Example: a totalMem of 3,925,868,544 bytes is 3.65625 GB, which rounds to 3.7.
        double totalMemGb = roundToOneDecimal(totalMemBytes / 1024.0 / 1024 / 1024);
        // Stored as a float under "total_mem_G", with the third argument as the store's expiry.
        // Until the entry lapses, later launches take the early return above and never touch
        // cachedTotalMemBytes.
        VSPUtils.getInstance().getMmkv().putFloat("total_mem_G", (float) totalMemGb, 2592000);
        return totalMemGb;
    }



    /**
     * Unconditional counterpart of blockAdsOnHighAnrAb. It clears the same switches without
     * checking any experiment and writes "high_anr_ab_" plus tag, without the "apm_" prefix, so
     * running_status shows which of the two did the blocking.
     */
    public static void blockAdsOnHighAnrTag(String tag) {
        // 广告展示开关全关
        AppActivity.isADShow = false;
        BlackSwanController.isInitFireBase = false;
        BlackSwanController.isInitAppsFlyer = false;
        // 标记状态：区分是本规则触发的屏蔽
        AppActivity.running_status = "high_anr_ab_" + tag;
        DemokApplication.enableFlag = false;
        // 接管启动流程并关闭 Firebase
        StartUp2Trace.setIsTakeover(true);
        StartUp2Trace.setIsTurnOffFirebase(true);
    }

}
