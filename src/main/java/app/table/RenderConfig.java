/*
 * The name is fixed at construction, while the seventeen role fields stay null until assigned.
 * They are package-visible, so code in this package sets and reads them directly.
 */
package app.table;

import app.table.decoration.Decorator;

/**
 * A named node configuration: one delegate per role, each may be null.
 */
final class RenderConfig {
    final String name;
    NodePainter nodePainter;
    NodeLabeler nodeLabeler;
    NodeLayout nodeLayout;
    NodeStyle nodeStyle;
    HitTester hitTester;
    EdgeStyle edgeStyle;
    EdgeLayout edgeLayout;
    LabelPlacer labelPlacer;
    PortLayout portLayout;
    ArrowStyle arrowStyle;
    EdgeRealizer edgeRealizer;
    Decorator decorator;
    GroupStyle groupStyle;
    NodeRealizer nodeRealizer;
    LabelStyle labelStyle;
    ShapeRealizer shapeRealizer;
    ArrowRealizer arrowRealizer;

    RenderConfig(String name) {
        this.name = name;
    }
}
