/*
 * Holds one category's menu properties as read from the database: display name, sort order, and
 * flags for gender display, hiding, premium access, hidden answers and swapped answers.
 */
package com.callalia.misc;

public class QuizProperties
{
    /**
     * Package-private fields set only by the constructor; only some have getters.
     */
    String name;
    int sortOrder; 
    boolean showGender;
    boolean hide;
    boolean isPremium;
    boolean hideAnswers;
    boolean swapAnswers;
    
    
    public boolean isSwapAnswers()
    {
      return swapAnswers;
    }

    public boolean isHideAnswers()
    {
      return hideAnswers;
    }

    public QuizProperties( String name, 
                           String majorTag, 
                           String minorTag, 
                           String parentTag, 
                           boolean isRandomFromParent, 
                           int sortOrder, 
                           boolean showGender, 
                           boolean hide, 
                           boolean isPremium,
                           boolean hideAnswers,
                           boolean swapAnswers)
    {
        super();
        this.name        = name;
        this.sortOrder   = sortOrder;
        this.showGender  = showGender;
        this.hide        = hide;
        this.isPremium   = isPremium;
        this.hideAnswers = hideAnswers;
        this.swapAnswers = swapAnswers;
    }
    
    public String getName()
    {
        return name;
    }

    public boolean getShowGender()
    {
        return showGender;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }
    
    
}
