/*
 * A class with no state, passed to EventScheduler as its upload scheduler.
 */
package scheduling

class UploadScheduler
