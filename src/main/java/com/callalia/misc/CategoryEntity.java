/*
 * Describes one category of words within a card set. It carries menu tags, an optional parent set,
 * a sort position for menus, and display flags for gender, hidden answers and swapped answers. The
 * short constructor fills only the card set and category. The long one fills every field.
 */
package com.callalia.misc;

// ****************************
// Class CategoryEntity - information for a collection of words for a given category
// ****************************

public class CategoryEntity {
    String cardSet, majorTag, minorTag, category;
    String parentSet;
    boolean isRandomFromParent;
    int menuSortOrder;
    boolean showGender, hideAnswers, swapAnswers;

    /**
     * Leaves the tags and parent set null, menuSortOrder 0 and all boolean flags false, so
     * hasParentSet returns false for such an entity.
     */
    public CategoryEntity(String cardSet, String category) {
        this.cardSet = cardSet;
        this.category = category;
    }

    public String getCardSet() {
        return cardSet;
    }

    /**
     * cardSet is the only field with a setter. Every other value is fixed once the object is
     * constructed.
     */
    public void setCardSet(String cardSet) {
        this.cardSet = cardSet;
    }

    /**
     * The parentCategory argument is stored in parentSet and reported by getParentSet and
     * hasParentSet.
     */
    public CategoryEntity(String cardSet, String majorTag, String minorTag, String category, String parentCategory, boolean isRandomFromParent, int menuSortOrder, boolean showGender, boolean hideAnswers, boolean swapAnswers) {
        this.cardSet = cardSet;
        this.majorTag = majorTag;
        this.minorTag = minorTag;
        this.category = category;
        this.parentSet = parentCategory;
        this.isRandomFromParent = isRandomFromParent;
        this.menuSortOrder = menuSortOrder;
        this.showGender = showGender;
        this.hideAnswers = hideAnswers;
        this.swapAnswers = swapAnswers;
    }

    public String getMajorTag() {
        return majorTag;
    }

    public String getMinorTag() {
        return minorTag;
    }

    public String getCategory() {
        return category;
    }

    public String getParentSet() {
        return parentSet;
    }

    public boolean isRandomFromParent() {
        return isRandomFromParent;
    }

    public int getMenuSortOrder() {
        return menuSortOrder;
    }

    public boolean isShowGender() {
        return showGender;
    }

    public boolean isHideAnswers() {
        return hideAnswers;
    }

    public boolean isSwapAnswers() {
        return swapAnswers;
    }

    @Override
    public String toString() {
        return "CategoryEntity{" +
                "cardSet='" + cardSet + '\'' +
                ", majorTag='" + majorTag + '\'' +
                ", minorTag='" + minorTag + '\'' +
                ", category='" + category + '\'' +
                ", parentSet='" + parentSet + '\'' +
                ", isRandomFromParent=" + isRandomFromParent +
                ", menuSortOrder=" + menuSortOrder +
                ", showGender=" + showGender +
                ", hideAnswers=" + hideAnswers +
                ", swapAnswers=" + swapAnswers +
                '}';
    }

    /**
     * Treats both null and "" as having no parent. For example, parentSet "" gives false and
     * "animals" gives true.
     */
    public boolean hasParentSet() {
        return (parentSet != null) && (parentSet.length() > 0);
    }
};
