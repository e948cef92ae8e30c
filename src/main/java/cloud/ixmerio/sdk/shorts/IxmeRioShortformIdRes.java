/*
 * Holds integer id values in public static fields for other code to read, in two groups: literals
 * named after their own value, then named members copied from R.id of this package when the class
 * initializes. The class is abstract and has no methods, so it is used only through these fields.
 * No field is final, so the literals are not inlined into callers. Each read fetches the current
 * value, and any assignment from elsewhere changes what every later reader gets.
 */
package cloud.ixmerio.sdk.shorts;

// Raw resource ids, each field named after its hexadecimal value.
public abstract class IxmeRioShortformIdRes {
    /**
     * Worked example: 2131362384 written in hexadecimal is 0x7f0a0250, the suffix of this name.
     * Keeping that pairing when adding a field lets a reader recover the value from the name
     * alone.
     */
    public static int res7f0a0250 = 2131362384;
    public static int res7f0a028b = 2131362443;
    public static int res7f0a03bb = 2131362747;
    public static int res7f0a0251 = 2131362385;
    public static int res7f0a028d = 2131362445;
    public static int res7f0a04b7 = 2131362999;
    public static int res7f0a0252 = 2131362386;
    public static int res7f0a028e = 2131362446;
    public static int res7f0a04b8 = 2131363000;
    /**
     * No field holds 0x7f0a0253, which falls between res7f0a0252 and this one, so the values have
     * gaps and code must not step from one id to the next by adding one.
     */
    public static int res7f0a0254 = 2131362388;
    public static int res7f0a028f = 2131362447;
    public static int res7f0a04b9 = 2131363001;
    public static int res7f0a0255 = 2131362389;
    public static int res7f0a0290 = 2131362448;
    public static int res7f0a04ba = 2131363002;
    public static int res7f0a0256 = 2131362390;
    public static int res7f0a0292 = 2131362450;
    public static int res7f0a04bb = 2131363003;
    public static int res7f0a0257 = 2131362391;
    public static int res7f0a0293 = 2131362451;
    public static int res7f0a04bc = 2131363004;
    public static int res7f0a0259 = 2131362393;
    public static int res7f0a0294 = 2131362452;
    public static int res7f0a04bd = 2131363005;
    public static int res7f0a025a = 2131362394;
    public static int res7f0a0295 = 2131362453;
    public static int res7f0a04be = 2131363006;
    public static int res7f0a025b = 2131362395;
    public static int res7f0a0296 = 2131362454;
    public static int res7f0a04bf = 2131363007;
    public static int res7f0a025c = 2131362396;
    public static int res7f0a0298 = 2131362456;
    public static int res7f0a04c0 = 2131363008;
    public static int res7f0a025e = 2131362398;
    public static int res7f0a0299 = 2131362457;
    public static int res7f0a04c1 = 2131363009;
    public static int res7f0a025f = 2131362399;
    public static int res7f0a029a = 2131362458;
    public static int res7f0a0260 = 2131362400;
    public static int res7f0a029b = 2131362459;
    public static int res7f0a0261 = 2131362401;
    public static int res7f0a029d = 2131362461;
    public static int res7f0a0262 = 2131362402;
    public static int res7f0a029e = 2131362462;
    public static int res7f0a0264 = 2131362404;
    public static int res7f0a029f = 2131362463;
    public static int res7f0a0265 = 2131362405;
    public static int res7f0a02a0 = 2131362464;
    public static int res7f0a0266 = 2131362406;
    public static int res7f0a02a1 = 2131362465;
    public static int res7f0a0267 = 2131362407;
    public static int res7f0a02a2 = 2131362466;
    public static int res7f0a0268 = 2131362408;
    public static int res7f0a02a4 = 2131362468;
    public static int res7f0a0269 = 2131362409;
    public static int res7f0a02a5 = 2131362469;
    public static int res7f0a026a = 2131362410;
    public static int res7f0a02a6 = 2131362470;
    public static int res7f0a026b = 2131362411;
    public static int res7f0a02a7 = 2131362471;
    public static int res7f0a026c = 2131362412;
    public static int res7f0a02aa = 2131362474;
    public static int res7f0a026d = 2131362413;
    public static int res7f0a02ab = 2131362475;
    /**
     * The literals are not in numeric order, as this field placed after res7f0a02ab shows. Each
     * initializer is a constant and none reads another field, so declaration order changes no
     * value and new entries can go anywhere in this group.
     */
    public static int res7f0a0069 = 2131361897;
    public static int res7f0a026e = 2131362414;
    public static int res7f0a02ac = 2131362476;
    public static int res7f0a006a = 2131361898;
    public static int res7f0a026f = 2131362415;
    public static int res7f0a02ad = 2131362477;
    public static int res7f0a008c = 2131361932;
    public static int res7f0a0270 = 2131362416;
    public static int res7f0a02ae = 2131362478;
    public static int res7f0a01b4 = 2131362228;
    public static int res7f0a0271 = 2131362417;
    public static int res7f0a02af = 2131362479;
    public static int res7f0a0237 = 2131362359;
    public static int res7f0a0272 = 2131362418;
    public static int res7f0a02b0 = 2131362480;
    public static int res7f0a0239 = 2131362361;
    public static int res7f0a0273 = 2131362419;
    public static int res7f0a02b1 = 2131362481;
    public static int res7f0a023a = 2131362362;
    public static int res7f0a0274 = 2131362420;
    public static int res7f0a02b2 = 2131362482;
    public static int res7f0a023b = 2131362363;
    public static int res7f0a0276 = 2131362422;
    public static int res7f0a02b3 = 2131362483;
    public static int res7f0a023c = 2131362364;
    public static int res7f0a0277 = 2131362423;
    public static int res7f0a02b4 = 2131362484;
    public static int res7f0a023d = 2131362365;
    public static int res7f0a0278 = 2131362424;
    public static int res7f0a02b6 = 2131362486;
    public static int res7f0a023e = 2131362366;
    public static int res7f0a0279 = 2131362425;
    public static int res7f0a02b7 = 2131362487;
    public static int res7f0a023f = 2131362367;
    public static int res7f0a027b = 2131362427;
    public static int res7f0a02b8 = 2131362488;
    public static int res7f0a0241 = 2131362369;
    public static int res7f0a027c = 2131362428;
    public static int res7f0a02b9 = 2131362489;
    public static int res7f0a0242 = 2131362370;
    public static int res7f0a027d = 2131362429;
    public static int res7f0a02bc = 2131362492;
    public static int res7f0a0243 = 2131362371;
    public static int res7f0a027e = 2131362430;
    public static int res7f0a02bd = 2131362493;
    public static int res7f0a0244 = 2131362372;
    public static int res7f0a027f = 2131362431;
    public static int res7f0a02be = 2131362494;
    public static int res7f0a0246 = 2131362374;
    public static int res7f0a0280 = 2131362432;
    public static int res7f0a02c0 = 2131362496;
    public static int res7f0a0247 = 2131362375;
    public static int res7f0a0281 = 2131362433;
    public static int res7f0a02c1 = 2131362497;
    public static int res7f0a0248 = 2131362376;
    public static int res7f0a0282 = 2131362434;
    public static int res7f0a02c2 = 2131362498;
    public static int res7f0a0249 = 2131362377;
    public static int res7f0a0283 = 2131362435;
    public static int res7f0a02c3 = 2131362499;
    public static int res7f0a024a = 2131362378;
    public static int res7f0a0284 = 2131362436;
    public static int res7f0a02c4 = 2131362500;
    public static int res7f0a024b = 2131362379;
    public static int res7f0a0285 = 2131362437;
    public static int res7f0a02c6 = 2131362502;
    public static int res7f0a024c = 2131362380;
    public static int res7f0a0286 = 2131362438;
    public static int res7f0a02c7 = 2131362503;
    public static int res7f0a024d = 2131362381;
    public static int res7f0a0288 = 2131362440;
    public static int res7f0a02c8 = 2131362504;
    public static int res7f0a024e = 2131362382;
    public static int res7f0a0289 = 2131362441;
    public static int res7f0a02c9 = 2131362505;
    public static int res7f0a024f = 2131362383;
    public static int res7f0a028a = 2131362442;
    public static int res7f0a03b2 = 2131362738;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int backgroundTopDim = R.id.backgroundTopDim;
    /**
     * R here resolves to cloud.ixmerio.sdk.shorts.R because nothing by that name is imported, so
     * renaming or removing a resource named in this group stops it compiling.
     */
    public static int closeButton = R.id.closeButton;
    public static int emptyViewId = R.id.emptyViewId;
    public static int playerView = R.id.playerView;
    public static int posterImageView = R.id.posterImageView;
    public static int preview = R.id.preview;
    public static int previewParent = R.id.previewParent;
    /**
     * Unlike the literals above, these values are read from R.id during class initialization, so
     * they follow R.id rather than a number written in this class.
     */
    public static int recyclerViewId = R.id.recyclerViewId;
    public static int transitionImageView = R.id.transitionImageView;
    public static int webView = R.id.webView;
    public static int youtubePoster = R.id.youtubePoster;
    /**
     * ShortformViewHost's sibling class CardViewHolder has a field of the same name holding an
     * R.layout value, so callers must pick the class that matches the kind of id they need.
     */
    public static int youtubeView = R.id.youtubeView;
    public static int youtubeWebView = R.id.youtubeWebView;
}
