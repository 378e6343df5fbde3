package at.unbounded.serialization.template;

import at.unbounded.serialization.stream.IDecoder;
import at.unbounded.serialization.stream.IEncoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Template implementation for serializing/deserializing a list.
 *
 * @param <E> type of the list elements
 */
public final class ListTemplate<E> implements Template<List<E>> {

	/**
	 * Caps initial list capacity so a large declared size does not reserve memory up front.
	 */
	private static final int INITIAL_CAPACITY = 1024;

	private final Template<E> elementTemplate;

	/**
	 * Constructs a list template for elements of the given element template.
	 *
	 * @param elementTemplate template of the elements.
	 */
	public ListTemplate(final Template<E> elementTemplate) {
		this.elementTemplate = elementTemplate;
	}

	@Override
	public List<E> read(final IDecoder decoder, final List<E> target) throws IOException {
		if (decoder.readNil()) {
			return null;
		}
		int size = decoder.readListBegin();
		// A given target is appended to, not cleared, so existing elements stay ahead of the read
		// ones.
		List<E> result = target;
		if (result == null) {
			result = new ArrayList<>(Math.min(size, INITIAL_CAPACITY));
		}
		for (int i = 0; i < size; i++) {
			// Each element is read with a null target, so element templates must build their own
			// values.
			result.add(elementTemplate.read(decoder, null));
		}
		decoder.readListEnd();
		return result;
	}

	@Override
	public void write(final IEncoder encoder, final List<E> value) throws IOException {
		if (value == null) {
			encoder.writeNil();
			return;
		}
		// The count comes from size() before iterating, so the list must not change while it is
		// written.
		encoder.writeListBegin(value.size());
		for (E element : value) {
			elementTemplate.write(encoder, element);
		}
		encoder.writeListEnd();
	}

}
