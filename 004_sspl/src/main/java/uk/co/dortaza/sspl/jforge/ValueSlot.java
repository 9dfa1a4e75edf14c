package uk.co.dortaza.sspl.jforge;

// This is the value slot used by the BoundedHistory class.

class ValueSlot
{
  int index;
  private BoundedHistory owner;
  Object value;

  ValueSlot(BoundedHistory target, int offset, Object object)
  {
    owner = target;
    owner = target;
    this.index = offset;
    value = object;
  }
}
