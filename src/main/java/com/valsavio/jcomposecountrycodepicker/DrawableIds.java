/*
 * Holds a flat table of public static int fields, each named drawable_ plus a hex number and set
 * to a decimal literal equal to that number: drawable_7f0802cf holds 0x7f0802cf, which is
 * 2131231439. Callers read a field by name; nothing here computes, looks up or checks values. The
 * fields are not final, so every read goes to the field at run time, and any code with access can
 * reassign one, which changes what every later reader sees.
 */
package com.valsavio.jcomposecountrycodepicker;

/**
 * Declared abstract only to block direct instantiation; it has no abstract methods and no instance
 * state, so every use goes through the static fields by class name. A subclass could still be
 * instantiated, but it would share the same statics and add nothing.
 */
public abstract class DrawableIds {
    /**
     * Subtracting the base 0x7f080000 (2131230720) from the name gives the offset: 0x2cf is 719,
     * and 2131230720 + 719 = 2131231439, the literal here. Apply the same arithmetic to check any
     * entry after editing it.
     */
    public static int drawable_7f0802cf = 2131231439;
    public static int drawable_7f0804df = 2131231967;
    public static int drawable_7f080574 = 2131232116;
    public static int drawable_7f0805e0 = 2131232224;
    /**
     * Declarations interleave the 0x7f0801.., 0x7f0802.., 0x7f0804.. and 0x7f0805.. ranges rather
     * than sorting them. Order has no effect because each initializer is a literal, so static
     * initialization in textual order never reads another field.
     */
    public static int drawable_7f0801e1 = 2131231201;
    public static int drawable_7f0802d1 = 2131231441;
    public static int drawable_7f0804eb = 2131231979;
    public static int drawable_7f080578 = 2131232120;
    public static int drawable_7f0805e2 = 2131232226;
    public static int drawable_7f0801e2 = 2131231202;
    public static int drawable_7f0802d2 = 2131231442;
    public static int drawable_7f0804f9 = 2131231993;
    public static int drawable_7f08057b = 2131232123;
    public static int drawable_7f0805e3 = 2131232227;
    public static int drawable_7f0801e3 = 2131231203;
    public static int drawable_7f0802d3 = 2131231443;
    public static int drawable_7f0804fa = 2131231994;
    public static int drawable_7f08057c = 2131232124;
    public static int drawable_7f0805e6 = 2131232230;
    /**
     * Gaps in the suffixes, such as 0x1e3 followed by 0x1e6, are allowed: nothing here requires
     * the values to be contiguous or complete.
     */
    public static int drawable_7f0801e6 = 2131231206;
    public static int drawable_7f0802d6 = 2131231446;
    public static int drawable_7f0804fb = 2131231995;
    public static int drawable_7f08057d = 2131232125;
    public static int drawable_7f0805e7 = 2131232231;
    public static int drawable_7f0801e7 = 2131231207;
    public static int drawable_7f0802d7 = 2131231447;
    public static int drawable_7f0804fc = 2131231996;
    public static int drawable_7f08057e = 2131232126;
    public static int drawable_7f0805e8 = 2131232232;
    public static int drawable_7f0801e8 = 2131231208;
    public static int drawable_7f0802d8 = 2131231448;
    public static int drawable_7f0804fd = 2131231997;
    public static int drawable_7f08057f = 2131232127;
    public static int drawable_7f0805e9 = 2131232233;
    public static int drawable_7f0801f2 = 2131231218;
    public static int drawable_7f0802da = 2131231450;
    public static int drawable_7f0804fe = 2131231998;
    public static int drawable_7f080580 = 2131232128;
    /**
     * 0x62b is 1579, giving 2131232299, the largest value in the table. Every name starts with 7f,
     * so every value stays below 0x80000000 (2147483648) and fits in an int as a positive number
     * without sign overflow.
     */
    public static int drawable_7f08062b = 2131232299;
    public static int drawable_7f0801f3 = 2131231219;
    public static int drawable_7f0802db = 2131231451;
    public static int drawable_7f0804ff = 2131231999;
    public static int drawable_7f080581 = 2131232129;
    public static int drawable_7f0801f4 = 2131231220;
    public static int drawable_7f0802dc = 2131231452;
    /**
     * A round offset makes the check easy: 0x500 is 1280, and 2131230720 + 1280 = 2131232000.
     */
    public static int drawable_7f080500 = 2131232000;
    public static int drawable_7f080582 = 2131232130;
    public static int drawable_7f0801f5 = 2131231221;
    public static int drawable_7f0802dd = 2131231453;
    public static int drawable_7f080501 = 2131232001;
    public static int drawable_7f080584 = 2131232132;
    public static int drawable_7f0801f6 = 2131231222;
    public static int drawable_7f0802df = 2131231455;
    public static int drawable_7f080502 = 2131232002;
    public static int drawable_7f080585 = 2131232133;
    public static int drawable_7f0801f8 = 2131231224;
    public static int drawable_7f0802e1 = 2131231457;
    public static int drawable_7f080503 = 2131232003;
    public static int drawable_7f080587 = 2131232135;
    public static int drawable_7f0801f9 = 2131231225;
    public static int drawable_7f0802e2 = 2131231458;
    public static int drawable_7f080504 = 2131232004;
    public static int drawable_7f08058a = 2131232138;
    public static int drawable_7f0801fa = 2131231226;
    public static int drawable_7f0802e3 = 2131231459;
    public static int drawable_7f080505 = 2131232005;
    public static int drawable_7f08058b = 2131232139;
    public static int drawable_7f0801fb = 2131231227;
    public static int drawable_7f0802e4 = 2131231460;
    public static int drawable_7f080506 = 2131232006;
    public static int drawable_7f08058c = 2131232140;
    public static int drawable_7f080213 = 2131231251;
    public static int drawable_7f080353 = 2131231571;
    public static int drawable_7f080507 = 2131232007;
    public static int drawable_7f0805a6 = 2131232166;
    public static int drawable_7f080214 = 2131231252;
    public static int drawable_7f0804a9 = 2131231913;
    public static int drawable_7f080508 = 2131232008;
    public static int drawable_7f0805a7 = 2131232167;
    public static int drawable_7f080215 = 2131231253;
    public static int drawable_7f0804ab = 2131231915;
    public static int drawable_7f08052e = 2131232046;
    public static int drawable_7f0805a9 = 2131232169;
    public static int drawable_7f080216 = 2131231254;
    public static int drawable_7f0804ac = 2131231916;
    public static int drawable_7f08052f = 2131232047;
    public static int drawable_7f0805aa = 2131232170;
    public static int drawable_7f080217 = 2131231255;
    public static int drawable_7f0804ad = 2131231917;
    public static int drawable_7f080530 = 2131232048;
    public static int drawable_7f0805ab = 2131232171;
    public static int drawable_7f080218 = 2131231256;
    public static int drawable_7f0804b0 = 2131231920;
    public static int drawable_7f080531 = 2131232049;
    public static int drawable_7f0805ac = 2131232172;
    public static int drawable_7f080245 = 2131231301;
    public static int drawable_7f0804b3 = 2131231923;
    public static int drawable_7f080532 = 2131232050;
    public static int drawable_7f0805ad = 2131232173;
    public static int drawable_7f080247 = 2131231303;
    public static int drawable_7f0804b4 = 2131231924;
    public static int drawable_7f080533 = 2131232051;
    public static int drawable_7f0805ae = 2131232174;
    public static int drawable_7f080249 = 2131231305;
    public static int drawable_7f0804b5 = 2131231925;
    public static int drawable_7f080534 = 2131232052;
    public static int drawable_7f0805af = 2131232175;
    public static int drawable_7f08024a = 2131231306;
    public static int drawable_7f0804b6 = 2131231926;
    public static int drawable_7f08053d = 2131232061;
    public static int drawable_7f0805b2 = 2131232178;
    /**
     * Consecutive suffixes 0x24b and 0x24c map to consecutive values 2131231307 and 2131231308.
     * When adding or editing an entry, keep the literal and the name in step, or readers of the
     * field get a number that no longer matches its name.
     */
    public static int drawable_7f08024b = 2131231307;
    public static int drawable_7f08024c = 2131231308;
    public static int drawable_7f0804b7 = 2131231927;
    public static int drawable_7f08053f = 2131232063;
    public static int drawable_7f0805b3 = 2131232179;
    /**
     * 0x1a8 is 424, giving 2131231144, the smallest value here, so all values lie between
     * 2131231144 and 2131232299.
     */
    public static int drawable_7f0801a8 = 2131231144;
    public static int drawable_7f08024d = 2131231309;
    public static int drawable_7f0804c0 = 2131231936;
    public static int drawable_7f080540 = 2131232064;
    public static int drawable_7f0805b6 = 2131232182;
    public static int drawable_7f0801a9 = 2131231145;
    public static int drawable_7f08024f = 2131231311;
    public static int drawable_7f0804c1 = 2131231937;
    public static int drawable_7f080541 = 2131232065;
    public static int drawable_7f0805b7 = 2131232183;
    public static int drawable_7f0801aa = 2131231146;
    public static int drawable_7f08025a = 2131231322;
    public static int drawable_7f0804c2 = 2131231938;
    public static int drawable_7f080542 = 2131232066;
    public static int drawable_7f0805b8 = 2131232184;
    public static int drawable_7f0801ab = 2131231147;
    public static int drawable_7f08025b = 2131231323;
    public static int drawable_7f0804c3 = 2131231939;
    public static int drawable_7f080543 = 2131232067;
    public static int drawable_7f0805b9 = 2131232185;
    public static int drawable_7f0801ac = 2131231148;
    public static int drawable_7f08025c = 2131231324;
    public static int drawable_7f0804c4 = 2131231940;
    public static int drawable_7f080544 = 2131232068;
    public static int drawable_7f0805ba = 2131232186;
    public static int drawable_7f0801ad = 2131231149;
    public static int drawable_7f08025f = 2131231327;
    public static int drawable_7f0804c5 = 2131231941;
    public static int drawable_7f080552 = 2131232082;
    public static int drawable_7f0805bb = 2131232187;
    public static int drawable_7f0801af = 2131231151;
    public static int drawable_7f080261 = 2131231329;
    public static int drawable_7f0804c6 = 2131231942;
    public static int drawable_7f080553 = 2131232083;
    public static int drawable_7f0805bc = 2131232188;
    /**
     * The hex digits in the names are lower case, as in 7f0801b5. Java identifiers are
     * case-sensitive, so drawable_7F0801B5 would be a different field that is not declared here.
     */
    public static int drawable_7f0801b5 = 2131231157;
    public static int drawable_7f080262 = 2131231330;
    public static int drawable_7f0804c7 = 2131231943;
    public static int drawable_7f080554 = 2131232084;
    public static int drawable_7f0805bd = 2131232189;
    public static int drawable_7f0801b6 = 2131231158;
    public static int drawable_7f080263 = 2131231331;
    public static int drawable_7f0804cb = 2131231947;
    public static int drawable_7f080555 = 2131232085;
    public static int drawable_7f0805c3 = 2131232195;
    public static int drawable_7f0801b7 = 2131231159;
    public static int drawable_7f080265 = 2131231333;
    public static int drawable_7f0804cc = 2131231948;
    public static int drawable_7f080557 = 2131232087;
    public static int drawable_7f0805ca = 2131232202;
    public static int drawable_7f0801b9 = 2131231161;
    public static int drawable_7f080266 = 2131231334;
    public static int drawable_7f0804cd = 2131231949;
    public static int drawable_7f080558 = 2131232088;
    public static int drawable_7f0805cb = 2131232203;
    public static int drawable_7f0801ba = 2131231162;
    public static int drawable_7f080269 = 2131231337;
    public static int drawable_7f0804ce = 2131231950;
    public static int drawable_7f08055f = 2131232095;
    public static int drawable_7f0805cc = 2131232204;
    public static int drawable_7f0801bb = 2131231163;
    public static int drawable_7f0802bd = 2131231421;
    public static int drawable_7f0804cf = 2131231951;
    public static int drawable_7f080560 = 2131232096;
    public static int drawable_7f0805cd = 2131232205;
    public static int drawable_7f0801be = 2131231166;
    public static int drawable_7f0802bf = 2131231423;
    public static int drawable_7f0804d0 = 2131231952;
    public static int drawable_7f080561 = 2131232097;
    public static int drawable_7f0805ce = 2131232206;
    public static int drawable_7f0801bf = 2131231167;
    public static int drawable_7f0802c0 = 2131231424;
    public static int drawable_7f0804d1 = 2131231953;
    public static int drawable_7f080562 = 2131232098;
    public static int drawable_7f0805cf = 2131232207;
    public static int drawable_7f0801c0 = 2131231168;
    public static int drawable_7f0802c1 = 2131231425;
    public static int drawable_7f0804d2 = 2131231954;
    public static int drawable_7f080564 = 2131232100;
    /**
     * These fields lack final, so the compiler does not treat them as constant expressions.
     * Callers cannot use them as switch case labels or annotation arguments, and the values are
     * not inlined into calling classes. Changing a literal here therefore reaches readers once
     * this class is recompiled, without recompiling the readers.
     */
    public static int drawable_7f0805d5 = 2131232213;
    public static int drawable_7f0801c1 = 2131231169;
    public static int drawable_7f0802c2 = 2131231426;
    public static int drawable_7f0804d4 = 2131231956;
    public static int drawable_7f080565 = 2131232101;
    public static int drawable_7f0805d6 = 2131232214;
    public static int drawable_7f0801c8 = 2131231176;
    public static int drawable_7f0802c3 = 2131231427;
    public static int drawable_7f0804d5 = 2131231957;
    public static int drawable_7f080567 = 2131232103;
    public static int drawable_7f0805d7 = 2131232215;
    public static int drawable_7f0801c9 = 2131231177;
    public static int drawable_7f0802c4 = 2131231428;
    public static int drawable_7f0804d6 = 2131231958;
    public static int drawable_7f080568 = 2131232104;
    public static int drawable_7f0805d8 = 2131232216;
    public static int drawable_7f0801ca = 2131231178;
    public static int drawable_7f0802c5 = 2131231429;
    public static int drawable_7f0804d8 = 2131231960;
    public static int drawable_7f08056a = 2131232106;
    public static int drawable_7f0805d9 = 2131232217;
    public static int drawable_7f0801cb = 2131231179;
    public static int drawable_7f0802ca = 2131231434;
    public static int drawable_7f0804da = 2131231962;
    public static int drawable_7f08056e = 2131232110;
    public static int drawable_7f0805da = 2131232218;
    public static int drawable_7f0801cc = 2131231180;
    public static int drawable_7f0802cb = 2131231435;
    public static int drawable_7f0804db = 2131231963;
    public static int drawable_7f08056f = 2131232111;
    public static int drawable_7f0805db = 2131232219;
    public static int drawable_7f0801dd = 2131231197;
    public static int drawable_7f0802cc = 2131231436;
    public static int drawable_7f0804dc = 2131231964;
    public static int drawable_7f080570 = 2131232112;
    public static int drawable_7f0805dc = 2131232220;
    public static int drawable_7f0801de = 2131231198;
    public static int drawable_7f0802cd = 2131231437;
    public static int drawable_7f0804dd = 2131231965;
    public static int drawable_7f080571 = 2131232113;
    public static int drawable_7f0805de = 2131232222;
    public static int drawable_7f0801df = 2131231199;
    public static int drawable_7f0802ce = 2131231438;
    public static int drawable_7f0804de = 2131231966;
    public static int drawable_7f080572 = 2131232114;
    public static int drawable_7f0805df = 2131232223;
    /**
     * Last entry: 0x1e0 is 480, so 2131230720 + 480 = 2131231200. A new field can go anywhere in
     * the class body, since no initializer depends on its position.
     */
    public static int drawable_7f0801e0 = 2131231200;
}
