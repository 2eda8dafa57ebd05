package com.wellatra.mediacenter.models.water;

/** A text written over the picture; the app sends none (its text watermark list is null). */
public class TextWaterMark {
}
