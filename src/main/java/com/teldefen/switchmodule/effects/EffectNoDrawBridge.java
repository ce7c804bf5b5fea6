package com.teldefen.switchmodule.effects;

/**
 * The bridge the pages use: the frame alone, with no extra drawing.
 */
public class EffectNoDrawBridge extends OpenEffectBridge {
}
