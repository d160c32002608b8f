package com.valmedor.russianalphabet.myModel;

/**
 * One row of table otherApps: the app's name in Russian and English, its image name and its link.
 */
public final class OtherApp implements Payload {
    /**
     * All fields are final and set once, so a row read from otherApps cannot change afterwards.
     */
    public final String translateRU;
    public final String translateEN;
    public final String nameImage;
    public final String link;

    public OtherApp(String translateRU, String translateEN, String nameImage, String link) {
        this.translateRU = translateRU;
        this.translateEN = translateEN;
        this.nameImage = nameImage;
        this.link = link;
    }
}
