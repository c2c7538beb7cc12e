// Stand-in for the renderer's missing PlaceholderType (model.properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.properties;
public enum PlaceholderType {
    None, Title, Body, CenteredTitle, Subtitle, SlideImage, DateTime, SlideNumber, Footer, Header, Table, Object, Picture, Diagram, Chart, Media, ClipArt;
}
