// Stand-in for the UC game SDK's order result; the billing stand-in makes none.
package cn.uc.gamesdk.open;

public class OrderInfo {
}
