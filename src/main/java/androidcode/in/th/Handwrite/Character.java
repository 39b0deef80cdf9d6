/*
 * Holds a character with its drawable and sound resource ids; only the two ids have getters.
 */
package androidcode.in.th.Handwrite;

public class Character {
	private char name;
	private int pic;
	private int media;
	public Character(char name, int pic, int media) {
		this.name = name;
		this.pic = pic;
		this.media = media;
	}
	public int getDrawable() {
		return pic;
	}
	public int getMedia() {
		return media;
	}
}
