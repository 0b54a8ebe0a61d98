package app.pdf.merge;

import app.pdf.document.PageRectangle;
import app.pdf.document.PdfDocument;
import app.pdf.document.RgbColor;
import app.pdf.document.TextFont;
import app.pdf.document.TextPhrase;
import app.pdf.document.WrappedException;
import app.pdf.document.writer.ContentCanvas;
import app.pdf.document.writer.PageEventAdapter;
import app.pdf.document.writer.PageTable;
import app.pdf.document.writer.PdfActionKeys;
import app.pdf.document.writer.TableCell;

import java.util.ResourceBundle;

/**
 * Page event hook that frames every page's body with watermark rows above and below it.
 */
public class WatermarkRenderer extends PageEventAdapter {

    private static final ResourceBundle docBundle = ResourceBundle.getBundle("resources/doc");

    PageTable topLayer,bottomLayer;
    TableCell topBuffer,bottomBuffer;

    RgbColor blueColor = new RgbColor(0,0,255);
    RgbColor redColor = new RgbColor(255,0,0);

    TextFont bigFont = new TextFont(1,20f,0, blueColor);
    TextFont smallFont = new TextFont(1,14f,0, redColor);

    String siteUrl=docBundle.getString("www");

    String watermarkText=docBundle.getString("wm");

    TextPhrase siteWatermark;

    TextPhrase textWatermark;

    public WatermarkRenderer() {
        super();
        // Three columns per row: site, text, site.
        topLayer = new PageTable(3);
        bottomLayer =  new PageTable(3);
        topBuffer = topLayer.getDefaultCell();
        bottomBuffer = bottomLayer.getDefaultCell();

        // Empty bundle values fall back to built-in texts.
        if (siteUrl==null || siteUrl.length()==0) {
            siteUrl="www.docsuite.example";
        }
        siteWatermark = new TextPhrase(siteUrl,bigFont);

        if (watermarkText==null || watermarkText.length()==0) {
            watermarkText="This will be removed in registered Program";
        }

        textWatermark = new TextPhrase(watermarkText,smallFont);
    }

    /** Writes the watermark rows above the top margin and at the bottom of each page. */
    @Override
    public void onEndPage(PdfActionKeys ev,PdfDocument info) {
        System.out.println("PageEnd");

        try {
            ContentCanvas layerControl=ev.getDirectContent();
            PageRectangle currentDocument = info.getPageSize();
            topBuffer.setBorder(0);
            bottomBuffer.setBorder(0);
            topLayer.addCell(siteWatermark);
            topLayer.addCell(textWatermark);
            topLayer.addCell(siteWatermark);
            // The rows span the body width. For example, 595 - 36 - 36 = 523 on a 595-wide page
            // with 36-point side margins.
            topLayer.setTotalWidth(currentDocument.getWidth()-info.leftMargin()-info.rightMargin());

            // y is the top edge of the rows. Adding the table height puts the row's bottom at the
            // top margin line, so it fills the margin above the body.
            topLayer.writeSelectedRows(0,-1,
                    info.leftMargin(),
                    currentDocument.getHeight()-info.topMargin()+topLayer.getTotalHeight(),
                    layerControl);

            bottomLayer.addCell(siteWatermark);
            bottomLayer.addCell(textWatermark);
            bottomLayer.addCell(siteWatermark);
            bottomLayer.setTotalWidth(currentDocument.getWidth()-info.leftMargin()-info.rightMargin());

            // Starting at the body's bottom edge, this row extends down into the bottom margin.
            bottomLayer.writeSelectedRows(0,-1,
                    info.leftMargin(),
                    info.bottom(),
                    layerControl);
            // The rows are drawn; the next page starts with empty tables again.
            topLayer.deleteBodyRows();
            bottomLayer.deleteBodyRows();
        }catch(Exception e){
            // Any failure is rethrown unchecked as WrappedException from this callback.
            throw new WrappedException(e);
        }
    }
}
