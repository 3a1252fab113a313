package com.welrora.shanghaibags.model;

import java.io.Serializable;

/**
 * Holds an id, title, intro and picture string. It implements Serializable so instances can be
 * written with Java serialization, which needs every field type to be serializable, as these four
 * strings are.
 */
public class BrokeNewsActivity implements Serializable {

    private String id;
    private String title;
    private String intro;
    private String titlepic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }
}
