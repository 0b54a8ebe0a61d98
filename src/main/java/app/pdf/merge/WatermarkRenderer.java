/*
 * Stamps each PDF page with two watermark rows, one just above the top margin and one just below
 * the bottom margin. The constructor builds two three-column tables and two phrases from the doc
 * bundle, with fallbacks for empty values. On each page end, onEndPage fills each table with one
 * row, draws it and empties it.
 */
package app.pdf.merge;

import com.lowagie.text.Document;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.util.ResourceBundle;

public class WatermarkRenderer extends PdfPageEventHelper {

    private static final ResourceBundle docBundle = ResourceBundle.getBundle("resources/doc");

    PdfPTable topLayer,bottomLayer;
    PdfPCell topCell,bottomCell;

    Color blueColor = new Color(0,0,255);
    Color redColor = new Color(255,0,0);

    Font bigFont = new Font(Font.HELVETICA,20f,Font.NORMAL, blueColor);
    Font smallFont = new Font(Font.HELVETICA,14f,Font.NORMAL, redColor);

    String siteUrl=docBundle.getString("www");

    String watermarkText=docBundle.getString("wm");

    Phrase siteWatermark;

    Phrase textWatermark;

    public WatermarkRenderer() {
        super();
        topLayer = new PdfPTable(3);
        bottomLayer =  new PdfPTable(3);
        // addCell copies these default cells as templates, so the borders cleared in onEndPage
        // apply to the phrase cells.
        topCell = topLayer.getDefaultCell();
        bottomCell = bottomLayer.getDefaultCell();

        // getString throws when a key is missing, so these fallbacks only cover an empty value.
        if (siteUrl==null || siteUrl.length()==0) {
            siteUrl="www.docsuite.example";
        }
        siteWatermark = new Phrase(siteUrl,bigFont);

        if (watermarkText==null || watermarkText.length()==0) {
            watermarkText="This will be removed in registered Program";
        }

        textWatermark = new Phrase(watermarkText,smallFont);
    }

    /** Writes the watermark rows above the top margin and at the bottom of each page. */
    @Override
    public void onEndPage(PdfWriter writer,Document document) {
        System.out.println("PageEnd");

        try {
            PdfContentByte canvas=writer.getDirectContent();
            Rectangle pageSize = document.getPageSize();
            topCell.setBorder(Rectangle.NO_BORDER);
            bottomCell.setBorder(Rectangle.NO_BORDER);
            // Three cells fill exactly one row of the three-column table.
            topLayer.addCell(siteWatermark);
            topLayer.addCell(textWatermark);
            topLayer.addCell(siteWatermark);
            // The columns split the width between the margins equally, e.g. a 595-point page with
            // 36-point side margins gives 523 points, about 174 per column.
            topLayer.setTotalWidth(pageSize.getWidth()-document.leftMargin()-document.rightMargin());

            // writeSelectedRows puts the row's top edge at y, so adding the row height rests its
            // bottom on the top margin line; e.g. page 842, margin 36 and row height 20 put the
            // top at 826.
            topLayer.writeSelectedRows(0,-1,
                    document.leftMargin(),
                    pageSize.getHeight()-document.topMargin()+topLayer.getTotalHeight(),
                    canvas);

            bottomLayer.addCell(siteWatermark);
            bottomLayer.addCell(textWatermark);
            bottomLayer.addCell(siteWatermark);
            bottomLayer.setTotalWidth(pageSize.getWidth()-document.leftMargin()-document.rightMargin());

            // Here the top edge sits on the bottom margin line, so the row hangs down into the
            // bottom margin.
            bottomLayer.writeSelectedRows(0,-1,
                    document.leftMargin(),
                    document.bottom(),
                    canvas);
            // The rows are drawn; the next page starts with empty tables again.
            topLayer.deleteBodyRows();
            // Without this, rows would pile up and each later page would redraw all earlier rows.
            bottomLayer.deleteBodyRows();
        }catch(Exception e){
            // Any failure is rethrown unchecked as ExceptionConverter from this callback.
            throw new ExceptionConverter(e);
        }
    }
}
