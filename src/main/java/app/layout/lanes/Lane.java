package app.layout.lanes;

/** A swimlane of a layered drawing; ports tell their span in it. */
public class Lane {
}
