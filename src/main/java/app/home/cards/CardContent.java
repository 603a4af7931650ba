/*
 * Empty base type for content that cards set and view holders bind.
 */
package app.home.cards;

public class CardContent {

}
