package com.zenrara.core.designSystem;

/**
 * Resource ids per letter: each upper-case letter has a base id and a 0 variant, lower-case a to c
 * add a 1 variant, and d to z have two. The fields are not final, so Java never inlines them and
 * any reassignment is seen by every reader.
 */
public abstract class DrawableResources {
  /**
   * The ids are not contiguous, so never derive one letter's id from another by an offset:
   * drawableUpperB minus drawableUpperA is 8, and the step from M to N is 33.
   */
  public static int drawableUpperA = 2131231530;
  /**
   * Every 0 variant lies in a range above all the base ids. Within each family the ids still
   * ascend from A to Z.
   */
  public static int drawableUpperA0 = 2131231784;

  public static int drawableUpperB = 2131231538;
  public static int drawableUpperB0 = 2131231794;

  public static int drawableUpperC = 2131231539;
  public static int drawableUpperC0 = 2131231798;

  public static int drawableUpperD = 2131231549;
  public static int drawableUpperD0 = 2131231800;

  public static int drawableUpperE = 2131231551;
  public static int drawableUpperE0 = 2131231803;

  public static int drawableUpperF = 2131231552;
  public static int drawableUpperF0 = 2131231805;

  public static int drawableUpperG = 2131231558;
  public static int drawableUpperG0 = 2131231809;

  public static int drawableUpperH = 2131231559;
  public static int drawableUpperH0 = 2131231810;

  public static int drawableUpperI = 2131231561;
  public static int drawableUpperI0 = 2131231824;

  public static int drawableUpperJ = 2131231564;
  public static int drawableUpperJ0 = 2131231825;

  public static int drawableUpperK = 2131231573;
  public static int drawableUpperK0 = 2131231826;

  public static int drawableUpperL = 2131231574;
  public static int drawableUpperL0 = 2131231827;

  public static int drawableUpperM = 2131231578;
  public static int drawableUpperM0 = 2131231831;

  public static int drawableUpperN = 2131231611;
  public static int drawableUpperN0 = 2131231834;

  public static int drawableUpperO = 2131231612;
  public static int drawableUpperO0 = 2131231835;

  public static int drawableUpperP = 2131231619;
  public static int drawableUpperP0 = 2131231836;

  public static int drawableUpperQ = 2131231620;
  public static int drawableUpperQ0 = 2131231879;

  public static int drawableUpperR = 2131231627;
  public static int drawableUpperR0 = 2131231884;

  public static int drawableUpperS = 2131231629;
  public static int drawableUpperS0 = 2131231885;

  public static int drawableUpperT = 2131231632;
  public static int drawableUpperT0 = 2131231892;

  public static int drawableUpperU = 2131231639;
  public static int drawableUpperU0 = 2131231895;

  public static int drawableUpperV = 2131231642;
  public static int drawableUpperV0 = 2131231897;

  public static int drawableUpperW = 2131231649;
  public static int drawableUpperW0 = 2131231901;

  public static int drawableUpperX = 2131231663;
  public static int drawableUpperX0 = 2131231906;

  public static int drawableUpperY = 2131231674;
  public static int drawableUpperY0 = 2131231907;

  public static int drawableUpperZ = 2131231676;
  public static int drawableUpperZ0 = 2131231918;

  /**
   * Lower-case ids also ascend alphabetically but sit below the upper-case range. B is 21 above A,
   * while C is only 1 above B.
   */
  public static int drawableLowerA = 2131231304;
  public static int drawableLowerA0 = 2131231680;
  /**
   * Only a, b and c have a 1 variant, so code that expects one for every letter must treat d to z
   * separately.
   */
  public static int drawableLowerA1 = 2131231919;

  public static int drawableLowerB = 2131231325;
  public static int drawableLowerB0 = 2131231683;
  public static int drawableLowerB1 = 2131232134;

  public static int drawableLowerC = 2131231326;
  public static int drawableLowerC0 = 2131231684;
  public static int drawableLowerC1 = 2131232225;

  public static int drawableLowerD = 2131231464;
  public static int drawableLowerD0 = 2131231691;

  public static int drawableLowerE = 2131231465;
  public static int drawableLowerE0 = 2131231695;

  public static int drawableLowerF = 2131231466;
  public static int drawableLowerF0 = 2131231696;

  public static int drawableLowerG = 2131231467;
  public static int drawableLowerG0 = 2131231699;

  public static int drawableLowerH = 2131231468;
  public static int drawableLowerH0 = 2131231700;

  public static int drawableLowerI = 2131231469;
  public static int drawableLowerI0 = 2131231701;

  public static int drawableLowerJ = 2131231470;
  public static int drawableLowerJ0 = 2131231706;

  public static int drawableLowerK = 2131231476;
  public static int drawableLowerK0 = 2131231721;

  public static int drawableLowerL = 2131231477;
  public static int drawableLowerL0 = 2131231736;

  public static int drawableLowerM = 2131231478;
  public static int drawableLowerM0 = 2131231737;

  public static int drawableLowerN = 2131231480;
  public static int drawableLowerN0 = 2131231747;

  public static int drawableLowerO = 2131231481;
  public static int drawableLowerO0 = 2131231748;

  public static int drawableLowerP = 2131231482;
  public static int drawableLowerP0 = 2131231749;

  public static int drawableLowerQ = 2131231484;
  public static int drawableLowerQ0 = 2131231752;

  public static int drawableLowerR = 2131231489;
  public static int drawableLowerR0 = 2131231753;

  public static int drawableLowerS = 2131231494;
  public static int drawableLowerS0 = 2131231754;

  public static int drawableLowerT = 2131231502;
  public static int drawableLowerT0 = 2131231755;

  public static int drawableLowerU = 2131231509;
  public static int drawableLowerU0 = 2131231757;

  public static int drawableLowerV = 2131231510;
  public static int drawableLowerV0 = 2131231762;

  public static int drawableLowerW = 2131231511;
  public static int drawableLowerW0 = 2131231764;

  public static int drawableLowerX = 2131231515;
  public static int drawableLowerX0 = 2131231766;

  public static int drawableLowerY = 2131231517;
  public static int drawableLowerY0 = 2131231770;

  public static int drawableLowerZ = 2131231518;
  public static int drawableLowerZ0 = 2131231780;


}
