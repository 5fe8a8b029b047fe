/* Stand-in for the device maker's plugin common library (com.gartelix.supernote.plugincommon, not served here): only the members this project calls. */
package com.gartelix.supernote.plugincommon.data.common.trail;

import java.util.List;

/** One element (trail) of a note page, cached by its UUID. */
public class Element {
    private final String uuid;
    private final int type;
    private float[] angles;
    private List<float[]> contoursSrc;
    private Link link;
    private Title title;
    private TextBox textBox;
    private Stroke stroke;
    private Geometry geometry;
    private RecognizeResult recognizeResult;

    public Element(String uuid, int type) {
        this.uuid = uuid;
        this.type = type;
    }

    public String getUUID() { return uuid; }
    public int getType() { return type; }
    public float[] getAngles() { return angles; }
    public List<float[]> getContoursSrc() { return contoursSrc; }
    public Link getLink() { return link; }
    public Title getTitle() { return title; }
    public TextBox getTextBox() { return textBox; }
    public Stroke getStroke() { return stroke; }
    public void setStroke(Stroke stroke) { this.stroke = stroke; }
    public Geometry getGeometry() { return geometry; }
    public RecognizeResult getRecognizeResult() { return recognizeResult; }
}
