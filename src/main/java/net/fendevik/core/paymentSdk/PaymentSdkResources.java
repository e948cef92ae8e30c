/*
 * Holds thirty int constants in public static fields, split into two groups: four named CapA to
 * CapD and twenty-six named A to Z. Within each group the values rise with the letter. The fields
 * are plain static ints with no logic, read by name wherever they are needed.
 */
package net.fendevik.core.paymentSdk;

public abstract class PaymentSdkResources {
  /**
   * These fields are not final, so they are not compile-time constants: they cannot be used as
   * switch case labels, and an assignment anywhere changes the value for every reader.
   */
  public static int paymentSdkResCapA = 2132018047;
  public static int paymentSdkResCapB = 2132020116;
  public static int paymentSdkResCapC = 2132020117;
  public static int paymentSdkResCapD = 2132020119;
  /**
   * Letter order matches value order in this group, so a new entry placed by value may have to go
   * between existing letters.
   */
  public static int paymentSdkResA = 2132018002;
  public static int paymentSdkResB = 2132018003;
  public static int paymentSdkResC = 2132018004;
  public static int paymentSdkResD = 2132018007;
  public static int paymentSdkResE = 2132018014;
  public static int paymentSdkResF = 2132018018;
  public static int paymentSdkResG = 2132018020;
  public static int paymentSdkResH = 2132018021;
  public static int paymentSdkResI = 2132018022;
  public static int paymentSdkResJ = 2132018023;
  public static int paymentSdkResK = 2132018024;
  public static int paymentSdkResL = 2132018025;
  public static int paymentSdkResM = 2132018026;
  public static int paymentSdkResN = 2132018030;
  public static int paymentSdkResO = 2132018031;
  public static int paymentSdkResP = 2132018032;
  public static int paymentSdkResQ = 2132018033;
  public static int paymentSdkResR = 2132018034;
  public static int paymentSdkResS = 2132018036;
  public static int paymentSdkResT = 2132018037;
  public static int paymentSdkResU = 2132018038;
  public static int paymentSdkResV = 2132018039;
  public static int paymentSdkResW = 2132018040;
  public static int paymentSdkResX = 2132018041;
  public static int paymentSdkResY = 2132018045;
  public static int paymentSdkResZ = 2132018046;
}
