/*
 * Empty subtype of the parent callback interface; it adds no methods.
 */
package com.almevia.plugin.zichanbaoquan.interfase;

public interface CallBakI extends com.valvarel.teamsun.inter.CallBakI{

}
