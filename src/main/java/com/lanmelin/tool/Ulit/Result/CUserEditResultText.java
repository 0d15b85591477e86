/*
 * Inherits all of CResultText's static text helpers unchanged.
 */
package com.lanmelin.tool.Ulit.Result;

public class CUserEditResultText extends CResultText{
}
