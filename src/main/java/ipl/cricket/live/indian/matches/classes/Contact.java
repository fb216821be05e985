/*
 * Plain holder for one video entry: an integer id plus video id, title, URL, image URL and keyword
 * strings. Values are set through the constructors or setters and read back through getters, with
 * no checks. The title getter is get_Title, while its setter is set_vidtitle.
 */
package ipl.cricket.live.indian.matches.classes;

public class Contact {

    /**
     * _id keeps its default 0 under the five-argument constructor until setID is called; the
     * six-argument constructor sets it directly.
     */
    int _id;
    String _vidid;
    String _vidtitle;
    String _vidurl;
    String _vidimage;
    String _vidkeyword;


    // Empty constructor
    public Contact() {

    }

    // constructor
    public Contact(int id, String _videoid, String _Title,
                   String _videourl, String _videoimage, String _videokeyword) {
        this._id = id;
        this._vidid = _videoid;
        this._vidtitle = _Title;
        this._vidurl = _videourl;
        this._vidimage = _videoimage;
        this._vidkeyword = _videokeyword;
    }

    // constructor
    public Contact(String _videoid, String _videotitle,
                   String _videourl, String _videoimage, String _videokeyword) {
        this._vidid = _videoid;
        this._vidtitle = _videotitle;
        this._vidurl = _videourl;
        this._vidimage = _videoimage;
        this._vidkeyword = _videokeyword;
    }

    // getting ID
    public int getID() {
        return this._id;
    }

    // setting id
    public void setID(int id) {
        this._id = id;
    }

    // setting Videoid
    public void set_vidid(String _videoid) {
        this._vidid = _videoid;
    }

    // getting Videoid
    public String get_vidid() {
        return this._vidid;
    }

    // setting title
    public void set_vidtitle(String _Title) {
        this._vidtitle = _Title;
    }

    // getting title
    public String get_Title() {
        return this._vidtitle;
    }

    // setting url
    public void set_vidurl(String _videourl) {
        this._vidurl = _videourl;
    }

    // getting url
    public String get_vidurl() {
        return this._vidurl;
    }

    // getting imageurl
    public String get_vidimage() {
        return this._vidimage;
    }

    // setting imageurl
    public void set_vidimage(String _videoimage) {
        this._vidimage = _videoimage;
    }

    // getting keyword
    public String get_vidkeyword() {
        return this._vidkeyword;
    }

    // setting keyword
    public void set_vidkeyword(String _videokeyword) {
        this._vidkeyword = _videokeyword;
    }


}
