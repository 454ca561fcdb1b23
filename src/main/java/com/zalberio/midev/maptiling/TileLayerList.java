package com.zalberio.midev.maptiling;

import java.util.ArrayList;

/**
 * The layers of a named tile, each a resource with the expressions whose values its tiles carry.
 */
public class TileLayerList extends ArrayList<TileLayerList.TileLayerDefinition> {

    /**
     * A layer of a tile: the resource at its path and its expressions.
     */
    public static class TileLayerDefinition {

        private String m_resourcePath;
        private ArrayList<Expression> m_expressionList = new ArrayList<>();

        public String getResourcePath() { return m_resourcePath; }
        public void setResourcePath(String resourcePath) { m_resourcePath = resourcePath; }
        public ArrayList<Expression> getExpressionList() { return m_expressionList; }
        public void setExpressionList(ArrayList<Expression> expressionList) { m_expressionList = expressionList; }
    }

    /**
     * An expression evaluated for a tile layer's features, under an alias; a theme expression is
     * the one its theme is built on.
     */
    public static class Expression {

        private String m_alias;
        private String m_expressionString;
        private Boolean m_themeExpression;

        public String getAlias() { return m_alias; }
        public void setAlias(String alias) { m_alias = alias; }
        public String getExpressionString() { return m_expressionString; }
        public void setExpressionString(String expressionString) { m_expressionString = expressionString; }
        public Boolean getThemeExpression() { return m_themeExpression; }
        public void setThemeExpression(Boolean themeExpression) { m_themeExpression = themeExpression; }
    }
}
