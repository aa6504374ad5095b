package bpmn.layout.routing;

/** How ports are assigned: a mode (0 is the default assignment) and a value per side. */
public class PortConfig {
  private byte mode;
  private byte firstSide;
  private byte secondSide;
  private byte thirdSide;
  private byte fourthSide;

  /**
   * Only the mode is given; all four sides start at 0.
   */
  public PortConfig(byte mode) {
    this.mode = mode;
  }

  public byte getMode() { return mode; }

  /**
   * The mode may change after construction; 0 picks the default assignment.
   */
  public void setMode(byte mode) { this.mode = mode; }

  public void setFirstSide(byte side) { firstSide = side; }

  public void setSecondSide(byte side) { secondSide = side; }

  public void setThirdSide(byte side) { thirdSide = side; }

  public void setFourthSide(byte side) { fourthSide = side; }
}
