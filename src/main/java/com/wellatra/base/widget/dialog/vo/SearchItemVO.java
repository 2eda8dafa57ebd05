/*
 * Data holder for a search dialog entry: a display name, a code and a hint text, plus factory
 * methods.
 */
package com.wellatra.base.widget.dialog.vo;

public class SearchItemVO extends CustomItemVO {
    public String name;
    public String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String hintText;

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static SearchItemVO create(String name, String code) {
        // The two-argument form sets the hint text to an empty string, not null.
        return create(name, code, "");
    }

    public static SearchItemVO create(String name, String code, String hintText) {
        // Builds a new instance through the setters and stores every value as given, null
        // included.
        SearchItemVO itemVO = new SearchItemVO();
        itemVO.setName(name);
        itemVO.setCode(code);
        itemVO.setHintText(hintText);
        return itemVO;
    }

}
